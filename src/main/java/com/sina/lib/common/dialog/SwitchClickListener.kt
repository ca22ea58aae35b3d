/*
 * Routes a click to one of several handlers picked by the integer action, casting target to the
 * matching type, so a mismatched pair throws ClassCastException on click. Action 0 checks an alert
 * dialog's input before it closes the dialog and runs its positive listener. The other actions
 * share two files, start AI content, delete a contact, dismiss a sheet, show account selection,
 * hand a title to an undo dialog's callback, hand off to the settings activity or, for any other
 * value, hide a search bar.
 */
package com.sina.lib.common.dialog

import android.content.Intent
import android.view.View
import androidx.core.content.FileProvider
import app.listeners.CallbackRunnable
import com.sina.mail.MailApp
import com.sina.mail.controller.SendActionImportActivity
import com.sina.mail.controller.compose.ComposeAiCardDialog
import com.sina.mail.controller.contact.ContactDetailAdapter
import com.sina.mail.controller.readmail.ReadMailBottomSheetDialog
import com.sina.mail.controller.search.SearchMailFromServerActivity
import com.sina.mail.dialog.DeleteUndoDialog
import com.sina.mail.newcore.setting.PersonalizedSettingActivity
import com.sina.mail.view.SearchBottomBar
import java.io.File

class SwitchClickListener(private val target: Any, private val action: Int)
    : View.OnClickListener {

    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                val dialog = target as BaseAlertDialog
                val autoDismiss: Boolean = dialog.requestArgs().getBoolean("autoDismiss")
                val transformer: ((String) -> String?)? = dialog.textFormatter
                // The formatter is used only when isShowInput is true and a formatter is set;
                // otherwise result is null and the click goes ahead. Example: a formatter that
                // returns "required" for blank text keeps the dialog open and shows that message.
                val result = if (dialog.requestArgs().getBoolean("isShowInput", false) && transformer != null) {
                    transformer.invoke(dialog.getInputText())
                } else {
                    null
                }

                // A null or empty formatter result counts as valid input; only then is the dialog
                // dismissed (if autoDismiss is set) before the positive listener runs.
                if (result.isNullOrEmpty()) {
                    if (autoDismiss) {
                        dialog.dismissAllowingStateLoss()
                    }
                    val callback: ((BaseAlertDialog) -> Unit)? = dialog.positiveListener
                    callback?.invoke(dialog)
                } else {
                    // A non-empty result is shown as the field error, and the dialog stays open
                    // with no listener called.
                    dialog.inputLayout?.error = result
                }

            }
            1 -> {
                val activity = target as SendActionImportActivity

                // 测试发送一个包含多个文件 Uri 的 Intent
                val intent = Intent(Intent.ACTION_SEND_MULTIPLE)
                intent.type = "*/*"
                intent.putExtra(Intent.EXTRA_TEXT, "这是邮件正文")

                // FileProvider.getUriForFile throws IllegalArgumentException when a path is not
                // covered by the provider's configured paths.
                val uris = arrayListOf(
                    FileProvider.getUriForFile(activity, MailApp.getInstance().fileProviderAuthority(), File(MailApp.getStorageDir(false)+  "aaa.jpg")),
                    FileProvider.getUriForFile(activity, MailApp.getInstance().fileProviderAuthority(), File(MailApp.getStorageDir(false)+  "bbb.jpg")),
                )

                // An ArrayList of Uri is stored as a parcelable list extra, the form
                // ACTION_SEND_MULTIPLE reads for its streams.
                intent.putExtra(Intent.EXTRA_STREAM, uris)

                // resolveActivity returns null when no installed app handles the intent; the
                // chooser starts only when one does, which avoids ActivityNotFoundException.
                val activitiesToResolveList = intent.resolveActivity(activity.packageManager)
                val intent4 = Intent.createChooser(intent, "请选择应用")
                if(activitiesToResolveList != null){
                    activity.startActivity(intent4)
                }

            }
            2 -> {
                (target as ComposeAiCardDialog).apply {
                    // pendingClose decides which of the two values is passed to createAiContent.
                    if (pendingClose) {
                        createAiContent(15)
                    } else {
                        createAiContent(2)
                    }
                }
            }
            3 -> {
                (target as ContactDetailAdapter.DeleteHolder).apply {
                    listener.onDelete()
                }
            }
            4 -> {
                (target as ReadMailBottomSheetDialog).apply {
                    this.dismiss()
                }
            }
            5 -> {
                (target as SearchMailFromServerActivity).showAccountSelect()
            }
            6 -> {
                (target as DeleteUndoDialog).apply {
                    // The title comes from the k_title argument, or an empty string when it is
                    // absent; the callback runs before the dialog is dismissed.
                    callback?.invoke(requestArgs().getString("k_title").orEmpty())
                    dismiss()
                }
            }
            7 -> {
                PersonalizedSettingActivity.handleClick(target as PersonalizedSettingActivity)
            }
            else -> {
                val bar = target as SearchBottomBar
                bar.hide()
                // The runnable is posted on the bar and runs 200 ms after hide() is called.
                bar.postDelayed(CallbackRunnable(bar, 3), 200L)
            }
        }
    }
}
