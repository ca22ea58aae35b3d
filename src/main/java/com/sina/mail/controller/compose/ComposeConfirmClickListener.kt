/*
 * Confirm-style click handling for several screens is kept in one listener, where the action code
 * chooses the handler and the runtime type of the target. Most branches forward to one method on
 * the target. The SMS branch builds an intent from the register model. The holder branches read
 * the adapter position at click time. The date picker branch checks the chosen time before it
 * confirms.
 */
package com.sina.mail.controller.compose

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.Toast
import com.sina.mail.controller.login.BindMailMessageUploadActivity
import com.sina.mail.controller.maillist.MessageAttDownloadActivity
import com.sina.mail.controller.paidservices.vipcenter.VipCenterActivity
import com.sina.mail.newcore.account.AccountNavAdapter
import com.sina.mail.newcore.editor.MediaPreviewActivity
import com.sina.mail.newcore.setting.InfoSwitchHolder
import com.sina.mail.newcore.setting.SettingsAdapter
import com.sina.mail.view.timepicker.DatePickerDialog

// Shared click listener; [action] selects which handler runs for [target].
class ComposeConfirmClickListener(val target: Any, val action: Int) :
  View.OnClickListener {

  override fun onClick(v: View?) {
    when (action) {
      0 -> {
        (target as ComposeAiCardDialog).showEditLayout(true)
      }
      1 -> {
        val activity = target as BindMailMessageUploadActivity
        val model = activity.registerModel
        // Without a register model the click does nothing.
        if (model != null) {
          // startActivity throws when no app can handle the SMS intent, so the catch turns that
          // into an on-screen message.
          try {
            val number = model.upload_number
            val smsTip = activity.registerModel?.upload_mesage
            // The smsto: URI sets the recipient number, and the "sms_body" extra fills in the
            // message text.
            val uri = Uri.parse("smsto:$number")
            val intent = Intent(Intent.ACTION_SENDTO, uri)
            intent.putExtra("sms_body", smsTip)
            activity.startActivity(intent)
          } catch (e: Exception) {
            activity.showMessage("无法跳转到发送短信界面")
          }
        }
      }
      2 -> {
        (target as MessageAttDownloadActivity).finish()
      }
      3 -> {
        (target as VipCenterActivity).switchAccount()
      }
      4 -> {
        val holder = target as AccountNavAdapter.FunctionalCellViewHolder
        // The position is read at click time and passed as-is, so it can be NO_POSITION (-1) while
        // the holder is being rebound or removed.
        holder.onItemClick.invoke(holder.bindingAdapterPosition)
      }
      5 -> {
        (target as MediaPreviewActivity).setMediaPicked(true, null)
      }
      6 -> {
        val holder = target as InfoSwitchHolder
        val adapter = (holder.bindingAdapter as SettingsAdapter)
        val pos = holder.bindingAdapterPosition
        val isOn = holder.binding.toggle.isChecked
        // handleToggle skips the callback when the position is NO_POSITION (-1) or past the end of
        // the list.
        adapter.handleToggle(pos, isOn)
      }
      else -> {
        val dialog = target as DatePickerDialog
        // binding is force-unwrapped, so a click after the binding has been cleared throws.
        val curTime = dialog.binding!!.pickView.selectedDate.timeInMillis
        // Example: a chosen time one minute earlier than now shows the toast and keeps the dialog
        // open. The current moment or any later time confirms and dismisses it.
        if (curTime < System.currentTimeMillis()) {
          Toast.makeText(dialog.context, "定时发送时间不得比当前时间早", Toast.LENGTH_SHORT).show()
        } else {
          dialog.callback?.onConfirm(dialog.binding!!.pickView.selectedDate)
          dialog.dismiss()
        }
      }
    }
  }
}
