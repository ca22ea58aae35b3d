/*
 * Acts on the choice a user makes in an attachment's bottom-sheet menu on the search screen,
 * branching on the item's key string; unknown keys do nothing. "open" and "download" first turn
 * away expired items, and send FM files with no stored password to a password-input command
 * instead. "open" then tries to show a net-disk attachment directly, and otherwise starts a
 * download watcher job that it stores on the fragment. The other keys hand the attachment to
 * another app, forward it, open the mail it came from, or upload it to the net disk.
 */
package com.sina.mail.controller.search

import androidx.lifecycle.lifecycleScope
import ch.qos.logback.classic.spi.b_2
import common.CoroutineResults
import com.sina.mail.command.NetDiskInputPwdCommand
import com.sina.mail.controller.SMBaseActivity
import com.sina.mail.controller.attachment.AttPreviewFragment
import com.sina.mail.controller.readmail.AttBottomDialogHepler
import com.sina.mail.controller.readmail.AttBottomSheetDialog
import com.sina.mail.controller.readmail.MessageLoadKey
import com.sina.mail.controller.readmail.ReadMailActivity
import com.sina.mail.core.MailCore
import com.sina.mail.core.SMUuidWithAccount
import com.sina.mail.core.transfer.TaskState
import com.sina.mail.fmcore.FmAttachment
import com.sina.mail.free.R
import com.sina.mail.newcore.GlobalErrorHandler
import com.sina.mail.newcore.attachment.AttachmentModel
import com.sina.mail.util.AttachmentOpener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.withContext
import kotlinx.coroutines.launch

class AttachmentItemSelectedListener(
    private val fragment: AllSearchFragment,
    private val attachmentItem: AttachmentModel
) : AttBottomSheetDialog.OnItemSelectedListener {

    override fun onItemSelected(funItem: AttBottomDialogHepler.FunItem) {
        val attachment = attachmentItem.attachment
        when (funItem.key) {
            "open" -> {
                // An expired or unshared net file only gets a toast; no password prompt, preview
                // or download follows.
                if (attachmentItem.isExpired) {
                    fragment.showToast(fragment.getString(R.string.net_file_toast_expired_or_unShared))
                    return
                }
                if (attachmentItem.isFmFile && attachment is FmAttachment) {
                    // getOrNull makes a failed password lookup count the same as a missing or
                    // empty one, so the user is asked for it. The command gets the fragment's
                    // pwdCallback, and this call returns without opening.
                    if (attachment.password().getOrNull().isNullOrEmpty()) {
                        NetDiskInputPwdCommand(
                            attachmentItem,
                            fragment.requireActivity() as SMBaseActivity,
                            fragment.pwdCallback
                        ).execute()
                        return
                    }
                }
                // Net-disk attachments that pass the checks above open straight away when
                // previewable or already on disk.
                if (attachmentItem.attachment.isNetDisk()) {
                    if (b_2.p(attachment.mimeType)) {
                        AttachmentOpener.openPreview(fragment.baseActivity(), AttPreviewFragment.AttKey(attachment.mailUuid(), attachment.accountName()), 0)
                        return
                    }
                    // If the local copy is missing, control falls through to the download watcher
                    // below, the same path non-net-disk attachments take.
                    val file = attachment.localFile(false)
                    if (file.exists()) {
                        val activity = fragment.baseActivity()
                        val filePath = file.absolutePath
                        val fileType = b_2.v(file)
                        AttachmentOpener.openFile(activity, filePath, fileType, SMUuidWithAccount(attachment.mailUuid(), attachment.accountName()))
                        return
                    }
                }
                // Cancelling the previous job before assigning the new one keeps only one watcher
                // running, so an earlier selection's flow cannot open its file after this one.
                fragment.downloadJob?.cancel()
                // The collector runs once the fragment is at least created and ignores
                // intermediate states. Each of PAUSED, SUCCEED and FAILED cancels this coroutine,
                // which ends collect.
                fragment.downloadJob = fragment.lifecycleScope.launchWhenCreated {
                    fragment.attachmentViewModel.value.downloadTasksFlow(attachment).collect { downloadWappers ->
                        val wapper = downloadWappers.firstOrNull() ?: return@collect
                        val downloadInfo2 = wapper.downloadInfo ?: return@collect
                        when (downloadInfo2.state) {
                            TaskState.PAUSED -> {
                                // Here cancel() acts on the launched coroutine's scope, so a
                                // paused task just stops being watched and nothing is opened.
                                cancel()
                            }
                            TaskState.SUCCEED -> {
                                // The local file is looked up again at this point because it may
                                // not have existed when the watcher started.
                                val file = attachment.localFile(false)
                                AttachmentOpener.openFile(fragment.baseActivity(), file.absolutePath, b_2.v(file), SMUuidWithAccount(attachment.mailUuid(), attachment.accountName()))
                                cancel()
                            }
                            TaskState.FAILED -> {
                                GlobalErrorHandler.handleError(fragment.requireActivity() as SMBaseActivity, downloadInfo2.errorMessage)
                                cancel()
                            }
                            else -> {}
                        }
                    }
                }
            }

            "openByOther" -> {
                // This path skips the expiry and password checks and uses the model's fileName and
                // filePath as they are.
                CoroutineResults.openByOtherApp(fragment.requireContext(), attachmentItem.fileName, attachmentItem.filePath)
            }

            "send" -> {
                // The single item is wrapped in a list because handleForwardAtt is called on a
                // list. It runs in a launched coroutine because it is called from a coroutine
                // here.
                val list = arrayListOf(attachmentItem)
                fragment.lifecycleScope.launch {
                    list.handleForwardAtt(fragment)
                }
            }

            "linkMessage" -> {
                fragment.lifecycleScope.launchWhenCreated {
                    // The message lookup runs on the IO dispatcher. The intent is then built back
                    // on the lifecycle scope's dispatcher. If no message is found, nothing
                    // happens.
                    val item = withContext(Dispatchers.IO) {
                        MailCore.messageRepo().findMessage(attachmentItem.messageId, attachment.accountId())
                    }
                    if (item != null) {
                        val intent = ReadMailActivity.createIntent(fragment.requireContext(), MessageLoadKey.Uuid(item.mailUuid(), item.accountName(), null))
                        // The activity is started with request code 0.
                        fragment.startActivityForResultCompat(0, intent)
                    }
                }
            }

            "download" -> {
                if (attachmentItem.isExpired) {
                    fragment.showToast(fragment.getString(R.string.net_file_toast_expired_or_unShared))
                    return
                }
                if (attachmentItem.isFmFile && attachment is FmAttachment) {
                    if (attachment.password().getOrNull().isNullOrEmpty()) {
                        NetDiskInputPwdCommand(
                            attachmentItem,
                            fragment.requireActivity() as SMBaseActivity,
                            fragment.pwdCallback
                        ).execute()
                        return
                    }
                }
                val wrapper = attachmentItem.downloadWrapper
                val downloadInfo2 = wrapper?.downloadInfo
                // A download starts when the item has no task info, or when its task is in any
                // state other than WAITING or RUNNING. Repeated taps on an active task therefore
                // do not queue it again.
                if (downloadInfo2 == null) {
                    fragment.attachmentViewModel.value.download(attachment)
                } else {
                    val state = downloadInfo2.state
                    if (state == TaskState.WAITING || state == TaskState.RUNNING) {
                        return
                    }
                    fragment.attachmentViewModel.value.download(attachment)
                }
            }

            "saveToNetDisk" -> {
                val uploadable = listOf(attachmentItem)
                // The single attachment is passed as a one-element list, and the trailing callback
                // is empty, so the upload's completion is not acted on.
                fragment.uploadHelper.value.startUpload(
                    fragment.requireActivity() as SMBaseActivity, ArrayList(uploadable.map { it.attachment })
                ) {}
            }
        }
    }

}
