/*
 * Maps the bottom-sheet action keys for one attachment to operations on the activity. These are
 * saving to the net disk, opening the source message, opening or forwarding the file, opening it
 * in an external app, and downloading. Each instance is bound to one activity and one item. The
 * "download" branch checks cloud availability, then a missing pick code, then the existing
 * download task, so a task that is already waiting or running is not restarted.
 */
package com.sina.mail.controller.attachment

import androidx.lifecycle.lifecycleScope
import com.sina.mail.command.NetDiskInputPwdCommand
import com.sina.mail.controller.readmail.AttBottomDialogHepler
import com.sina.mail.controller.readmail.AttBottomSheetDialog
import com.sina.mail.controller.readmail.MessageLoadKey
import com.sina.mail.controller.readmail.ReadMailActivity
import com.sina.mail.core.MailCore
import com.sina.mail.core.transfer.TaskState
import com.sina.mail.fmcore.CloudAttachment
import com.sina.mail.free.R
import com.sina.mail.newcore.attachment.AttachmentModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.util.common.CommonUtils

@Suppress("CheckResult")
private class AttBottomItemListener(
    private val activity: AttachmentStoreActivity,
    private val item: AttachmentModel
) : AttBottomSheetDialog.OnItemSelectedListener {
    override fun onItemSelected(funItem: AttBottomDialogHepler.FunItem) {
        // A key that matches no branch does nothing.
        when (funItem.key) {
            "saveToNetDisk" -> {
                activity.saveToNetDisk(listOf(item))
            }
            "linkMessage" -> {
                // The message lookup runs on the IO dispatcher. If no message matches the file id
                // and message uuid, the coroutine returns and nothing is opened.
                activity.lifecycleScope.launchWhenCreated {
                    val message =
                        withContext(Dispatchers.IO) { MailCore.messageRepo.findMessage(item.fileId, item.attachment.messageUuid) } ?: return@launchWhenCreated
                    val it = ReadMailActivity.Launcher.createIntent(activity,
                        MessageLoadKey.Uuid(message.account, message.uuid, null))
                    activity.launchActivity(it, null)
                }
            }
            "open" -> {
                activity.openOrDownloadAtt(item)
            }
            "send" -> {
                activity.handleForwardAtt(arrayListOf(item))
            }
            "openByOther" -> {
                CommonUtils.openWithExternalApp(activity, item.cachePath, item.mimeType)
            }
            "download" -> {
                //细化一层，如果网盘文件不可用，则直接提示
                if (item.isCloudUnavailable()) {
                    activity.showToast(activity.getString(R.string.net_file_toast_expired_or_unShared))
                    return
                }
                val attachment = item.attachment
                // A shared cloud attachment whose pick code is null or empty goes through the
                // password-input command, which gets the activity's downloadNetDisk, instead of a
                // direct download.
                if (item.cloudShared && attachment is CloudAttachment) {
                    if (attachment.pickCode.getOrNull().isNullOrEmpty()) {
                        NetDiskInputPwdCommand(item, activity, activity.downloadNetDisk).execute()
                        return
                    }
                }
                //如果任务不存在或者不在等待/下载中，执行下载
                val task = item.downloadTask ?: kotlin.run {
                    activity.attachmentViewModel.startDownload(item.attachment)
                    return
                }
                val tm = task.task ?: kotlin.run {
                    activity.attachmentViewModel.startDownload(item.attachment)
                    return
                }
                if (tm.state != TaskState.WAITING && tm.state != TaskState.RUNNING) {
                    activity.attachmentViewModel.startDownload(item.attachment)
                }
            }
        }
    }
}
