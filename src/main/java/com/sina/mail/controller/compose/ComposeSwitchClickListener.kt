/*
 * Switch, back and cancel style clicks for several screens are kept in one listener, where the
 * action code picks the handler and the cast type of the target. Codes 0 to 7 cover the AI card
 * dialog, two activities finished or sent back, the task center reminder switch, an account folder
 * cell, media preview, and a category switch row. Any other code goes to the picker title bar. The
 * view is non-null here, and the task center branch depends on it being a Switch.
 */
package com.sina.mail.controller.compose

import android.app.Activity
import android.view.View
import android.widget.Switch
import com.sina.lib.common.util.DateUtils
import com.sina.mail.controller.login.BindMailMessageUploadActivity
import com.sina.mail.controller.paidservices.vipcenter.VipCenterActivity
import com.sina.mail.controller.search.SearchActivity
import com.sina.mail.controller.taskcenter.TaskCenterActivity
import com.sina.mail.free.R
import com.sina.mail.model.proxy.FreeTaskCenterProxy
import com.sina.mail.newcore.account.AccountNavAdapter
import com.sina.mail.newcore.editor.MediaPreviewActivity
import com.sina.mail.newcore.setting.CategoryManagerAdapter
import com.sina.mail.newcore.setting.CategorySwitchHolder
import com.sina.mail.view.imagepicker.SMGalleryPickerTitleBar
import java.util.Calendar

// Shared click listener; [action] selects which handler runs for [target].
class ComposeSwitchClickListener(val target: Any, val action: Int) :
  View.OnClickListener {

  override fun onClick(v: View) {
    when (action) {
      0 -> {
        (target as ComposeAiCardDialog).showEditLayout(false)
      }
      1 -> {
        (target as BindMailMessageUploadActivity).finish()
      }
      2 -> {
        (target as VipCenterActivity).onBackPressed()
      }
      3 -> {
        (target as SearchActivity).finish()
      }
      4 -> {
        val activity = target as TaskCenterActivity
        val account = activity.account
        // With no account the switch changes visually, but nothing is sent.
        if (account != null) {
          // CompoundButton toggles before it calls the click listener, so isChecked already holds
          // the new state, which is sent as "1" or "0".
          val reminderStr = if ((v as Switch).isChecked) "1" else "0"
          activity.showLoading(true, messageResId = R.string.task_loading)
          // The current time is formatted on a 24-hour clock, for example 08:05:09.
          val time = DateUtils.format(Calendar.getInstance().timeInMillis, "HH:mm:ss")
          FreeTaskCenterProxy.modifySignInReminder(account, reminderStr, time)
        }
      }
      5 -> {
        val activity = target as AccountNavAdapter.FolderCellViewHolder
        // The position is read at click time, so it may be NO_POSITION (-1) during a rebind.
        activity.onItemClick.invoke(activity.bindingAdapterPosition)
      }
      6 -> {
        (target as MediaPreviewActivity).setMediaPicked(false, null)
      }
      7 -> {
        val holder = target as CategorySwitchHolder
        val adapter = (holder.bindingAdapter as CategoryManagerAdapter)
        val pos = holder.bindingAdapterPosition
        // The switch state is read after the toggle, so it is the value the user just chose.
        val isOn = holder.binding.switchSettings.isChecked
        // getOrNull turns NO_POSITION (-1) or a stale position past the end into a no-op. A null
        // onItemSwitch also does nothing.
        adapter.items.getOrNull(pos)?.let { item ->
          adapter.onItemSwitch?.invoke(item, isOn)
        }
      }
      else -> {
        // The back button of the picker's title bar leaves the picker screen.
        ((target as SMGalleryPickerTitleBar).context as Activity).onBackPressed()
      }
    }
  }
}
