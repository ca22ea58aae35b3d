/*
 * Handles the actions picked from the compose screen's attachment bottom sheet by passing each one
 * to the compose activity, its view model or a rename dialog. MenuItemClick maps a row's action
 * string to one listener method and then dismisses the sheet. openAttachment works on attCardItem,
 * the card this listener was built for, not on its argument; the other methods use the attachment
 * they are given. Work that suspends runs in the activity's lifecycleScope through
 * launchWhenCreated, so it waits until the activity is at least created.
 */
package com.sina.mail.controller.compose

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.sina.lib.common.dialog.BaseAlertDialog
import com.sina.mail.controller.attachment.AttCardViewHolder
import com.sina.mail.controller.attachment.AttPreviewFragment
import com.sina.mail.core.LocalDraftNormalAttachment
import com.sina.mail.core.SMDraftAttachment
import com.sina.mail.core.TransferAttachment
import com.sina.mail.free.R
import com.sina.mail.newcore.account.isSinaMail
import com.sina.mail.util.AttachmentOpener
import mime.MimeTypes

class AttItemClickListener(
    private val activity: MessageComposeActivity,
    private val attCardItem: AttCardViewHolder.AttCardItem,
    private val accountEmail: String,
) : MessageComposeAttBottomSheetDialog.AttActionListener {

    /**
     * The att argument is ignored here; which file is used and whether it exists come from
     * attCardItem.
     */
    override fun openAttachment(att: TransferAttachment) {

        val file = attCardItem.draftAtt.file
        val exists = file.exists()
        // An existing file is opened by type: images go to the picture preview and everything else
        // to the type-based opener; both paths apply only when attCardItem is not an
        // SMDraftAttachment.
        if (exists && attCardItem !is SMDraftAttachment) {
            if(MimeTypes.isImage(attCardItem.draftAtt.mimeType)) {
                AttachmentOpener.openPicPreview(
                    activity,
                    AttPreviewFragment.PathKey(file.absolutePath, isSinaMail(accountEmail)),
                    1010
                )
            } else {
                AttachmentOpener.openAttachmentByType(
                    activity,
                    attCardItem.draftAtt.file.absolutePath,
                    attCardItem.draftAtt.mimeType,
                    16
                )
            }
        } else if (!exists && attCardItem !is SMDraftAttachment) {
            // A missing local file makes the draft attachment get added again through the activity
            // instead of being opened.
            activity.addDraftAttachment(attCardItem.draftAtt)
        }
    }

    override fun downloadAttachment(att: TransferAttachment) {
        activity.addDraftAttachment(att)
    }

    override fun uploadAttachment(att: TransferAttachment) {
        // A true result means the member dialog was shown, so the conversion to cloud is not
        // started.
        if (activity.netDiskHelper.showNetDiskMemberDialog(activity, accountEmail)) {
            return
        }

        activity.lifecycleScope.launchWhenCreated {
            activity.messageComposeViewModel
                .convertDraftAttToCloud(accountEmail, att)
        }
    }

    override fun insertInlineAttachment(att: TransferAttachment) {
        // Only local normal attachments can go inline; any other type returns without doing
        // anything.
        val normalAtt = att as? LocalDraftNormalAttachment ?: return
        activity.lifecycleScope.launchWhenCreated {
            activity.doInsertInnerAtt(normalAtt)
        }
    }

    override fun delete(att: TransferAttachment) {
        // The card is found by matching uuid; if no card matches, nothing is deleted.
        activity.attCardAdapter.all.firstOrNull { it.draftAtt.uuid == att.uuid }
            ?.let {
                activity.onItemDeleted(it)
            }
    }

    override fun cancelUpload(att: TransferAttachment) {
        activity.lifecycleScope.launchWhenCreated {
            activity.messageComposeViewModel.cancelAttConvert(att)
        }
    }

    override fun renameAttachment(att: TransferAttachment) {
        // Renaming applies only to local normal attachments; other types return with no dialog.
        val normalAtt = att as? LocalDraftNormalAttachment ?: return

        val dialog = BaseAlertDialog.AlertDialogBuilder().apply {
            cancelable = false
            titleRes = R.string.rename_file
            showInput = true
            var name = normalAtt.filename
            inputText = name
            // Selection covers the file name without its extension
            inputSelectEnd = run {
                // Example: for "report.final.pdf" the last dot is at index 12, so name becomes
                // "report.final" and the selection ends at 12; for "README" there is no dot and
                // the end is 0.
                if(name.contains(".")) {
                    val index = name.lastIndexOf('.')
                    if(index != -1) {
                        name = name.substring(0, index)
                    }
                    name.length
                } else 0
            }
            hintRes = R.string.hint_rename_file
            positiveRes = R.string.done
            negativeRes = R.string.cancel
            // The formatter and the confirm handler both get the same attachment and the activity.
            textFormatter = FileNameValidator(activity, normalAtt)
            positiveCallback = RenameConfirmHandler(activity, normalAtt)
        }
        activity.dialogHelper.getHelper(BaseAlertDialog.AlertDialogShower::class.java)
            .show(activity, dialog)
    }

    /**
     * Click on one row of the attachment menu: runs the row's action through the dialog's
     * listener.
     */
    class MenuItemClick(
        private val dialog: MessageComposeAttBottomSheetDialog,
        private val item: MessageComposeAttBottomSheetDialog.AttMenuItem,
        private val attachment: TransferAttachment
    ): View.OnClickListener {

        override fun onClick(v: View) {
            val callback: MessageComposeAttBottomSheetDialog.AttActionListener? = dialog.actionCallback
            // A disabled row, or a sheet with no listener, ignores the click and leaves the sheet
            // open.
            if (callback != null && item.enabled) {
                when (item.action) {
                    "open" -> callback.openAttachment(attachment)
                    "transform" -> callback.uploadAttachment(attachment)
                    "innerAtt" -> callback.insertInlineAttachment(attachment)
                    "download" -> callback.downloadAttachment(attachment)
                    "rename" -> callback.renameAttachment(attachment)
                    "transformCancel" -> callback.cancelUpload(attachment)
                    "delete" -> callback.delete(attachment)
                }
                // The sheet is also dismissed when the action string matches no branch.
                dialog.dismiss()
            }
        }
    }
}
