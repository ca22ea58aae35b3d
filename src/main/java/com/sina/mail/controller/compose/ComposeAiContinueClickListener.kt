/*
 * One click listener is shared by several screens, and the action code picks both the handler and
 * the type the target is cast to, so a mismatched pair throws ClassCastException on click. Codes 0
 * to 4 serve the AI card dialog, a contact detail function holder, the text file reader, the
 * register bottom sheet and the experience card dialog. Any other code goes to the file picker
 * title bar.
 */
package com.sina.mail.controller.compose

import android.content.Intent
import android.view.View
import com.sina.mail.controller.contact.ContactDetailAdapter
import com.sina.mail.controller.document.TxtFileReaderActivity
import com.sina.mail.controller.register.RegisterBottomSheetDialog
import com.sina.mail.controller.register.RegisterCharacterEmailActivity
import com.sina.mail.dialog.ExperienceCardDialog
import com.sina.mail.lib.filepicker.style.CustomWXTitleBar
import com.umeng.analytics.MobclickAgent

// Shared click listener; [action] selects which handler runs for [target].
class ComposeAiContinueClickListener(val target: Any, val action: Int) :
  View.OnClickListener {

  override fun onClick(v: View?) {
    when (action) {
      0 -> {
        target as ComposeAiCardDialog
        // The dialog itself is passed to MobclickAgent as the context for this analytics event.
        MobclickAgent.onEvent(target, "ai_continuedwriting", "邮件续写")
        target.createAiContent(3)
      }
      1 -> {
        val holder: ContactDetailAdapter.FuncHolder = target as ContactDetailAdapter.FuncHolder
        holder.SEND_LAYOUT_CHANGED.onClick()
      }
      2 -> {
        TxtFileReaderActivity.onReady(target as TxtFileReaderActivity)
      }
      3 -> {
        val dialog = target as RegisterBottomSheetDialog
        MobclickAgent.onEvent(
          dialog.context,
          "register_freemail_btn_click",
          "注册邮箱_免费邮箱btn_点击次数"
        )
        // The registration screen is started from the dialog's context before the sheet is
        // dismissed.
        dialog.startActivity(Intent(dialog.context, RegisterCharacterEmailActivity::class.java))
        dialog.dismiss()
      }
      4 -> {
        val dialog = target as ExperienceCardDialog
        // The callback is optional. When it is null, the click still dismisses the dialog.
        dialog.onPrimaryClick2?.invoke()
        dialog.dismiss()
      }
      else -> {
        (target as CustomWXTitleBar).d()
      }
    }
  }
}
