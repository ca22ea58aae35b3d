/*
 * Runs one click action on a screen, chosen by the integer action code, by casting a nullable
 * target to the class that code expects. Actions include opening the paid-service center or an
 * account picker, requesting AI polish, growing reader text, navigating back or switching tabs.
 * Others start an SMS-verify transaction, confirm a picker, take a camera snapshot or redo an
 * image edit; unmatched codes fall to redo. A null or mismatched target fails at the cast when
 * clicked.
 */
package com.sina.mail.controller.attachment

import android.view.View
import app.account.AccountManager
import app.task.TaskKey
import com.sina.mail.controller.compose.ComposeAiCardDialog
import com.sina.mail.controller.contact.ContactListActivity
import com.sina.mail.controller.document.TxtViewerActivity
import com.sina.mail.controller.maillist.MessageSearchActivity
import com.sina.mail.controller.paidservices.AuthKey
import com.sina.mail.controller.paidservices.fpluscenter.FPlusCenterActivity
import com.sina.mail.controller.search.AllSearchFragment
import com.sina.mail.controller.setting.shutdown.UpLinkSMSVerifyTemplateFragment
import com.sina.mail.dialog.SMBottomSheetDialogHelper
import com.sina.mail.free.R
import com.sina.mail.model.asyncTransaction.http.ShutdownVerifySMSCodeAt
import com.sina.mail.model.proxy.AccountServiceProxy
import com.sina.mail.model.proxy.getAccounts
import com.sina.mail.newcore.editor.BottomAttPicker
import com.sina.mail.view.imagepicker.SMCustomerCameraActivity
import com.umeng.analytics.MobclickAgent
import com.ypx.imagepicker.views.CustomImageEditView

class AttachmentClickListener(private val target: Any?, private val action: Int) :
    View.OnClickListener {

    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                val activity = target as AttRewardActivity
                // Exactly one account opens the paid-service center directly with automatic auth
                // for that email. Zero or several accounts both go to the picker.
                val accounts = getAccounts(false)
                if (accounts.size == 1) {
                    activity.launchActivity(
                        FPlusCenterActivity.createIntent(activity, AuthKey.Auto(accounts[0].email), true, false),
                        null
                    )
                } else {
                    activity.dialogHelper.getHelper(SMBottomSheetDialogHelper::class.java).showAccountPicker(
                        activity, R.string.select_email, accounts, null,
                        AttRewardActivity.AccountSelectCallback(activity)
                    )
                }
            }
            1 -> {
                val dialog = target as ComposeAiCardDialog
                MobclickAgent.onEvent(dialog, "ai_polish", "邮件润色")
                dialog.createAiContent(5)
            }
            2 -> {
                val activity = target as ContactListActivity
                // The signed-in mailboxes (the migration empties the older store); each row is keyed by its place.
                val accounts = AccountManager.getInstance().signedInAccounts.onEachIndexed { i, account -> account.pkey = i.toLong() }
                // The picker gets the full indexed list, and its selection callback refreshes the
                // subtitle from both the full list and the chosen accounts.
                activity.dialogHelper.getHelper(SMBottomSheetDialogHelper::class.java).showAccountWithAllPicker(activity, accounts, null) { selectedAccounts ->
                        ContactListActivity.updateSubtitle(activity, accounts, selectedAccounts)
                    }
            }
            3 -> {
                val activity = target as TxtViewerActivity
                // Each click adds 2, and the change is dropped if the result exceeds 150. For
                // example, 148 becomes 150, but from 149 or 150 the candidate is 151 or 152 and
                // the size stays put. The menu label shows the applied size.
                val newSize = activity.binding.hwTxtPlayReaderView.textSize + 2
                if (newSize <= 150) {
                    activity.binding.hwTxtPlayReaderView.textSize = newSize
                    activity.binding.hwTxtPlayMenuSettingBottom.txtReadMenuTextSize.text = newSize.toString()
                }
            }
            4 -> {
                val activity = target as MessageSearchActivity
                activity.onBackPressed()
            }
            5 -> {
                val fragment = target as AllSearchFragment
                // Code 5 selects tab 3, while the other listeners' search actions select tab 2.
                fragment.selectTab(3)
            }
            6 -> {
                val fragment = target as UpLinkSMSVerifyTemplateFragment
                val account = fragment.viewModel.account
                val phone = fragment.viewModel.phone
                // With no SMS request, orEmpty passes an empty string as the template.
                val template = fragment.viewModel.smsRequest?.uploadMessage.orEmpty()
                // The loading indicator is shown before the transaction starts.
                fragment.showLoading(true)
                AccountServiceProxy.getInstance().run {
                    // Inside run the receiver is the proxy, so this passes the AccountServiceProxy
                    // itself. The TaskKey pairs a fixed name with the account email.
                    startTransaction(
                        ShutdownVerifySMSCodeAt(
                            phone, null, template,
                            account,
                            TaskKey("shutdownVerifySMSCode", account.email),
                            this
                        )
                    )
                }
            }
            7 -> {
                val picker = target as BottomAttPicker
                BottomAttPicker.onDoneClick(picker)
            }
            8 -> {
                val activity = target as SMCustomerCameraActivity
                // A tap during an ongoing capture is ignored, so rapid taps do not start a second
                // snapshot.
                if (activity.binding.cameraView.isTakingPicture.not()) {
                    activity.binding.cameraView.takePictureSnapshot()
                }
            }
            else -> {
                val imageEditView = target as CustomImageEditView
                // Every code not matched above ends here, so it requires an image edit view as
                // target.
                CustomImageEditView.onRedoClicked(imageEditView)
            }
        }
    }

}
