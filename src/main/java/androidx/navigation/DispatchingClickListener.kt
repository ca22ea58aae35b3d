/*
 * Routes one View.OnClickListener class to unrelated screens. The constructor's type code picks a
 * branch in onClick, which casts target to that branch's class and acts on it. Branches navigate,
 * toggle the app-lock switch and open a gesture screen, bind mail, dismiss a popup or date picker,
 * go back, or open the image editor for the current preview item. Only the lock and editor
 * branches launch screens for results, under request codes 1012, 1013 and 1014.
 */
package androidx.navigation

import android.content.Intent
import android.view.View
import com.sina.mail.controller.attachment.FPlusVipDialogHelper
import com.sina.mail.common.entity.MediaFile
import com.sina.mail.controller.applocker.AppLockerActivity
import com.sina.mail.controller.applocker.GestureLockerCheckingActivity
import com.sina.mail.controller.applocker.GestureLockerSettingActivity
import com.sina.mail.controller.login.BindMailMessageUploadActivity
import com.sina.mail.controller.maillist.MessageFilterPopWindow
import com.sina.mail.controller.taskcenter.TaskCenterWebActivity
import com.sina.mail.core.MailCore
import com.sina.mail.fmcore.FMAccount
import com.sina.mail.newcore.editor.MediaPreviewActivity
import com.sina.mail.view.timepicker.DatePickerDialog
import com.ypx.imagepicker.activity.edit.ImagePickerEditActivity
import app.account.hasPaidAccount

/**
 * type picks both the action and the class target must have. A mismatched pair throws
 * ClassCastException on click, and any type other than 0, 1 and 4 to 7 expects a DatePickerDialog.
 */
class DispatchingClickListener(val target: Any, val type: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (type) {
            0 -> (target as NavDirections).let {
                // The controller is looked up from the clicked view, so this branch needs a
                // non-null view placed inside a navigation host.
                Navigation.findNavController(view!!).navigate(it)
            }

            1 -> (target as AppLockerActivity).let { ACTIVITY ->
                val isEnable = ACTIVITY.binding.switchItem1.toggle.isChecked
                ACTIVITY.binding.switchItem1.toggle.isChecked = !isEnable
                if (isEnable) {
                    ACTIVITY.launchForResult(
                        Intent(ACTIVITY, GestureLockerSettingActivity::class.java),
                        1012
                    )
                } else {
                    val intent = Intent(ACTIVITY, GestureLockerCheckingActivity::class.java)
                    // The checking screen gets forWhat 2, and its result comes back under 1013,
                    // kept apart from the setting screen's 1012.
                    intent.putExtra("forWhat", 2)
                    ACTIVITY.launchForResult(intent, 1013)
                }
            }

            4 -> (target as BindMailMessageUploadActivity).let {
                it.bindMail()
            }

            5 -> (target as MessageFilterPopWindow).let { POP ->
                POP.dismiss()
            }

            6 -> (target as TaskCenterWebActivity).let {
                it.onBackPressed()
            }

            7 -> (target as MediaPreviewActivity).let {
                // If no media list is loaded, the click does nothing.
                val list = it.medias.value as ArrayList<*>?
                if (list != null) {
                    // The pager's current index selects the file, so list positions must match
                    // pager pages.
                    val file = list[it.mediaPager().currentItem] as MediaFile
                    // Without any FM account the VIP dialog is offered instead of the editor
                    val noPaidAccount =
                        MailCore.accountRepo.listAccounts(false).filterIsInstance<FMAccount>()
                            .isEmpty()
                    if (noPaidAccount) {
                        FPlusVipDialogHelper.showVipDialog(it)
                    } else {
                        // When FM accounts exist, hasPaidAccount decides: true opens the editor on
                        // the file's URI at scale 1.0, and false shows the FPlus dialog.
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
