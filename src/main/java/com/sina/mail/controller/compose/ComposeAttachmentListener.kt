/*
 * Shows the attachment bottom sheet for a draft attachment and forwards scroll adjustments to a
 * web view. showAttachmentMenu does nothing when the activity has no draft. It reuses a sheet
 * already registered under "READ_MAIL_ATT_BOTTOM" or creates a new one, fills the sheet's request
 * args and loading flags, and then shows it through the dialog helper under that same tag.
 */
package com.sina.mail.controller.compose

import android.os.Bundle
import app.common.dialog.DialogHelper
import com.sina.mail.controller.SMBaseActivity
import com.sina.mail.controller.attachment.AttCardViewHolder
import com.sina.mail.controller.readmail.NestedWebView
import com.sina.mail.controller.readmail.OnlyReadMailActivity
import com.sina.mail.core.SMUuidWithAccount
import com.sina.mail.core.transfer.TaskState

class ComposeAttachmentListener(private val activity: SMBaseActivity) : NestedWebView.ScrollAdjustListener{

    fun showAttachmentMenu(attItem: AttCardViewHolder.AttCardItem) {
        activity.run {
            val mailActivity = this as MessageComposeActivity
            mailActivity.draft?.run {
                val fromEmail = mailActivity.tvFrom.text.toString()
                // The attachment is identified by the text currently in the From field paired with
                // the draft attachment's uuid.
                val attachmentAccountUuid = SMUuidWithAccount(fromEmail, attItem.draftAtt.uuid)
                val mailUuid = mailActivity.draftUuid
                // The delete spinner shows only while the attachment's own task is RUNNING.
                // Conversion counts as loading while it is WAITING or RUNNING.
                val isDeleteLoading = attItem.draftAtt.state === TaskState.RUNNING
                val isConvertLoading = attItem.convertState === TaskState.WAITING || attItem.convertState === TaskState.RUNNING
                val callback = AttItemClickListener(mailActivity, attItem, fromEmail)
                val dialogHelper = mailActivity.dialogHelper
                    .getHelper(MessageComposeAttBottomSheetDialog.AttDialogHelper::class.java)
                var fragment = DialogHelper.getFragmentByTag("READ_MAIL_ATT_BOTTOM") as? MessageComposeAttBottomSheetDialog
                if (fragment == null) {
                    fragment = MessageComposeAttBottomSheetDialog()
                    // A newly created sheet starts with an empty Bundle as its arguments.
                    fragment.arguments = Bundle()
                }

                fragment.apply {
                    requestArgs.putString("fTag", "READ_MAIL_ATT_BOTTOM")
                    // Clearing both listeners means a reused sheet keeps neither listener from an
                    // earlier show.
                    dismissListener = null
                    cancelListener = null
                    requestArgs.putParcelable("uuid", attachmentAccountUuid)
                    requestArgs.putString("draftUuid", mailUuid)
                    actionCallback = callback
                    convertLoading = isConvertLoading
                    deleteLoading = isDeleteLoading
                }

                dialogHelper.showFragment(fragment, mailActivity.supportFragmentManager, "READ_MAIL_ATT_BOTTOM")
            }
        }
    }

    override fun onAdjustScroll(dy: Int) {
        // The activity must be an OnlyReadMailActivity here, and the web view scrolls only
        // vertically by dy.
        val viewBinding = (activity as OnlyReadMailActivity).getViewBinding()
        viewBinding.nestedWebView.scrollBy(0, dy)
    }
}
