/*
 * Carries out the action picked in an attachment's bottom sheet on the search screen, chosen by
 * the item's string key, through the hosting AllSearchFragment. Opening an attachment whose
 * isShared is true shows it at once. Otherwise an unavailable cloud file gets a toast, and a
 * cloud-shared file without a pick code asks for a password. Any other file has its download
 * watched until it fails, pauses or succeeds. Downloading makes the same cloud checks and starts a
 * task only when none is waiting or running; the other keys open the file externally, forward it,
 * save it to the net disk or open its message.
 */
package com.sina.mail.controller.search

import androidx.lifecycle.lifecycleScope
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
import com.sina.mail.fmcore.CloudAttachment
import com.sina.mail.free.R
import com.sina.mail.newcore.GlobalErrorHandler
import com.sina.mail.newcore.attachment.AttachmentModel
import com.sina.mail.util.AttachmentOpener
import app.util.common.CommonUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import mime.MimeTypes

class AttBottomDialogItemListener(private val fragment: AllSearchFragment, private val item: AttachmentModel) :
    AttBottomSheetDialog.OnItemSelectedListener {

    override fun onItemSelected(funItem: AttBottomDialogHepler.FunItem) {
        // A key that matches no branch does nothing.
        when (funItem.key) {
            "open" -> {
                val attachment = item.attachment
                if (attachment.isShared) {
                    if (MimeTypes.isImage(attachment.mimeType)) {
                        // Images open in the picture preview at index 0, keyed by the attachment's
                        // localPath and uuid.
                        AttachmentOpener.openPicPreview(fragment.requireBaseActivity(), AttPreviewFragment.AttKey(attachment.localPath, attachment.uuid), 0)
                    } else {
                        // Other types open from the local file, with the MIME type taken from the
                        // file rather than from the attachment.
                        val localFile = attachment.getFile(false)
                        AttachmentOpener.openAttachment(
                            fragment.requireBaseActivity(),
                            localFile.absolutePath,
                            MimeTypes.getMimeType(localFile),
                            SMUuidWithAccount(attachment.localPath, attachment.uuid)
                        )
                    }
                } else if (item.isCloudUnavailable()) {
                    fragment.showToast(fragment.getString(R.string.net_file_toast_expired_or_unShared)) //云文件已过期/不可用
                    return
                } else {
                    // A cloud-shared CloudAttachment whose pick code is null or empty needs a
                    // password first; the command reports through downloadNetDiskCallback, and
                    // this branch stops without watching any download.
                    if (item.cloudShared && attachment is CloudAttachment && attachment.pickCode.getOrNull().isNullOrEmpty()) {
                        NetDiskInputPwdCommand(
                            item,
                            fragment.requireActivity() as SMBaseActivity,
                            fragment.downloadNetDiskCallback
                        ).execute()
                        return
                    }
                    // The earlier observer job is cancelled and replaced before a new one starts,
                    // so repeated opens do not leave several collectors running.
                    fragment.emptyStateJob?.cancel()
                    fragment.emptyStateJob = fragment.lifecycleScope.launchWhenCreated {
                        // Collects download updates for this attachment; an update that carries no
                        // task is skipped.
                        fragment.attachmentViewModel.observeDownload(attachment)
                            .collect { tasks ->
                                val taskInfo = tasks
                                val task = taskInfo.task ?: return@collect
                                when (task.state) {
                                    TaskState.FAILED -> {
                                        GlobalErrorHandler.showErrorMessage(
                                            fragment.requireActivity() as SMBaseActivity,
                                            task.errorMsg
                                        )
                                        // cancel() cancels this coroutine, so the collection ends
                                        // right after the error is shown once.
                                        cancel()
                                    }
                                    // Paused or succeeded tasks also end the observation; WAITING,
                                    // RUNNING and any other state keep it collecting.
                                    TaskState.PAUSED, TaskState.SUCCEED -> {
                                        cancel()
                                    }
                                    else -> {
                                    }
                                }
                            }

                    }
                }
            }
            "download" -> {
                //处理云过期问题
                if (item.isCloudUnavailable()) {
                    //云文件已过期/不可用
                    fragment.showToast(fragment.getString(R.string.net_file_toast_expired_or_unShared))
                    return
                }
                // Same pick-code check as in "open": without a code the password command runs and
                // no download starts.
                if (item.cloudShared && item.attachment is CloudAttachment) {
                    if (item.attachment.pickCode.getOrNull().isNullOrEmpty()) {
                        NetDiskInputPwdCommand(
                            item,
                            fragment.requireActivity() as SMBaseActivity,
                            fragment.downloadNetDiskCallback
                        ).execute()
                        return
                    }
                }
                // 没有下载任务，或任务既不在等待也不在进行中时，重新开始下载
                val downloadTask = item.downloadTask?.task
                // With no task, or with a task in a state other than WAITING or RUNNING (for
                // example FAILED or PAUSED), the download is started again; a RUNNING task is left
                // alone, so a second tap does not start a duplicate.
                if (downloadTask == null) {
                    fragment.attachmentViewModel.startDownload(item.attachment)
                } else if (downloadTask.state != TaskState.WAITING && downloadTask.state != TaskState.RUNNING) {
                    fragment.attachmentViewModel.startDownload(item.attachment)
                }
            }
            "openByOther" -> {
                //外部应用打开
                CommonUtils.openWithExternalApp(
                    fragment.requireContext(),
                    item.cachePath,
                    item.mimeType
                )
            }
            "send" -> {
                //转发邮件
                val atts = arrayListOf(item)
                // The forward is run in the fragment's lifecycleScope, so it is tied to the
                // fragment's lifecycle.
                fragment.lifecycleScope.launch {
                    fragment.handleForwardAtt(atts)
                }
            }
            "saveToNetDisk" -> {
                // The single item is wrapped in a list to fit the batch upload call;
                // SaveToNetDiskCallback, its completion callback, does nothing.
                fragment.uploadAttachmentHelper.value.uploadAttachments(
                    fragment.requireActivity() as SMBaseActivity,
                    listOf(item).map(AttachmentModel::attachment),
                    SaveToNetDiskCallback
                )
            }
            "linkMessage" -> {
                fragment.lifecycleScope.launchWhenCreated {
                    // The message is looked up on the IO dispatcher by the item's fileId and the
                    // attachment's path.
                    val message = withContext(Dispatchers.IO) {
                        MailCore.messageRepo.findMessage(
                            item.fileId,
                            // An attachment's path is the uuid of its message.
                            item.attachment.path
                        )
                    }
                    // When no message is found, nothing is opened and no message is shown.
                    if (message != null) {
                        val intent = ReadMailActivity.createIntent(
                            fragment.requireContext(),
                            MessageLoadKey.Uuid(
                                message.account,
                                message.uuid,
                                null
                            )
                        )
                        // The read screen is loaded by account and uuid, with null as the third
                        // key argument.
                        fragment.startActivityWithLock(0, intent)
                    }
                }
            }
        }
    }
}
