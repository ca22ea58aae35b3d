package androidx.navigation

import android.content.Intent
import android.view.View
import com.sina.mail.common.entity.MediaFile
import com.sina.mail.controller.applocker.AppLockerActivity
import com.sina.mail.controller.applocker.GestureLockerCheckingActivity
import com.sina.mail.controller.applocker.GestureLockerSettingActivity
import com.sina.mail.controller.compose.AIReportActivity
import com.sina.mail.controller.compose.ComposeAiCardDialog
import com.sina.mail.controller.document.TxtFileReaderActivity
import com.sina.mail.controller.login.BindMailMessageUploadActivity
import com.sina.mail.controller.maillist.MessageFilterPopWindow
import com.sina.mail.controller.readmail.ReadMailStrings
import com.sina.mail.controller.taskcenter.TaskCenterWebActivity
import com.sina.mail.core.MailCore
import com.sina.mail.fmcore.FMAccount
import com.sina.mail.newcore.editor.MediaPreviewActivity
import com.sina.mail.view.timepicker.DatePickerDialog
import com.ypx.imagepicker.activity.edit.ImagePickerEditActivity
import membership.hasPaidAccount

/**
 * type picks both the action and the class target must have. A mismatched pair throws
 * ClassCastException on click, and any type other than 0 to 7 expects a DatePickerDialog.
 */
class DispatchingClickListener(val target: Any, val type: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (type) {
            0 -> (target as NavDirections).let {
                Navigation.a(it, view)
            }

            1 -> (target as AppLockerActivity).let { ACTIVITY ->
                val isEnable = ACTIVITY.binding.gestureLockerItem.switchView.isChecked
                ACTIVITY.binding.gestureLockerItem.switchView.isChecked = !isEnable
                if (isEnable) {
                    ACTIVITY.launchForResult(
                        Intent(ACTIVITY, GestureLockerSettingActivity::class.java),
                        1012
                    )
                } else {
                    val intent = Intent(ACTIVITY, GestureLockerCheckingActivity::class.java)
                    intent.putExtra("forWhat", 2)
                    ACTIVITY.launchForResult(intent, 1013)
                }
            }

            2 -> (target as ComposeAiCardDialog).let {
                // Both typed text and a previous prompt are required; otherwise the click does
                // nothing.
                if (it.binding.contentView.text.toString().isNotEmpty() && it.lastPrompt.isNotEmpty()) {
                    ReadMailStrings.pendingAccount = it.binding.contentView.text.toString()
                    // pendingAccount is already overwritten by this point, so a null accountEmail
                    // leaves it changed without opening the report.
                    val email = it.accountEmail ?: return@let
                    val promptId = it.lastPrompt
                    val intent = Intent(it, AIReportActivity::class.java)
                    intent.putExtra("kAiTaskId", promptId)
                    intent.putExtra("email", email)
                    it.launchForResult(intent, null)
                }
            }

            3 -> (target as TxtFileReaderActivity).let {
                TxtFileReaderActivity.onActionClick(it)
            }

            4 -> (target as BindMailMessageUploadActivity).let {
                BindMailMessageUploadActivity.onUploadClick(it)
            }

            5 -> (target as MessageFilterPopWindow).let { POP ->
                POP.dismiss()
            }

            6 -> (target as TaskCenterWebActivity).let {
                it.onBackPressed()
            }

            7 -> (target as MediaPreviewActivity).let {
                // A null media list makes the click a no-op.
                val list = it.medias.value as ArrayList<*>?
                if (list != null) {
                    // The pager's current page indexes this list, so both must keep the same
                    // order.
                    val file = list[it.mediaPager().currentItem] as MediaFile
                    // Without any FM account the VIP dialog is offered instead of the editor
                    val noPaidAccount =
                        MailCore.accountRepo.listAccounts(false).filterIsInstance<FMAccount>()
                            .isEmpty()
                    if (noPaidAccount) {
                        it.vipDialogHelper.value.showVipDialog(it)
                    } else {
                        // Reached only when an FM account exists; hasPaidAccount then picks
                        // between the editor and showFPlusDialog.
                        if (hasPaidAccount()) {
                            val uri = file.uri
                            val scale: Float? = 1.0f
                            val intent = Intent(it, ImagePickerEditActivity::class.java)
                            intent.putExtra("IMAGE_URI", uri)
                            intent.putExtra("scale", scale)
                            it.launchForResult(intent, 1014)
                        } else {
                            it.vipDialogHelper.value.showFPlusDialog(it)
                        }
                    }
                }
            }

            else -> (target as DatePickerDialog).let {
                it.dismiss()
            }
        }
    }
}
