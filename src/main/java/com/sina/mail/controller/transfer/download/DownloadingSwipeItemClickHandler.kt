/*
 * Handles taps on a download row's swipe buttons, acting only when the row is a
 * DownloadIngContentNode. "delete" opens a confirmation dialog whose positive click runs the
 * handler built from the item and fragment. "reload" records the node on the fragment, then sends
 * a cloud-shared attachment through a password prompt reporting to the fragment's callback, or
 * asks DownloadManager to reload the task by its entity key.
 */
package com.sina.mail.controller.transfer.download

import com.sina.lib.common.dialog.BaseAlertDialog
import com.sina.lib.common.widget.SwipeLayout
import com.sina.mail.command.NetDiskInputPwdCommand
import com.sina.mail.controller.SMBaseActivity
import com.sina.mail.controller.transfer.ExpandableTransferItem
import com.sina.mail.core.transfer.download.DownloadManager
import com.sina.mail.free.R
import com.sina.mail.newcore.attachment.AttachmentModel
import downloadnode.DownloadIngContentNode

class DownloadingSwipeItemClickHandler(private val fragment: DownloadFragment) :
    (ExpandableTransferItem, SwipeLayout.ButtonConfig) -> Unit {

    override fun invoke(item: ExpandableTransferItem, buttonConfig: SwipeLayout.ButtonConfig) {
        // Any other key, or any item of another type, does nothing.
        when (buttonConfig.key) {
            "delete" -> if(item is DownloadIngContentNode){
                // asks for confirmation before the download task is removed
                val activity = fragment.requireActivity() as? SMBaseActivity
                // If the host is not an SMBaseActivity, no dialog appears and nothing is deleted.
                if(activity != null){
                    val builder = BaseAlertDialog.AlertDialogBuilder()
                    builder.titleResId = R.string.tips
                    builder.message = "确定删除该项下载任务吗？"
                    builder.positiveTextResId = R.string.confirm
                    builder.negativeTextResId = R.string.cancel
                    builder.onPositiveClick = DownloadFragmentShowDownloadIngDeleteDialog1(item, fragment)
                    activity.dialogHelper.getHelper(BaseAlertDialog.Helper::class.java).show(activity, builder)
                }
            }

            "reload" -> if(item is DownloadIngContentNode){
                // This is set before the attachment check, so it changes even when the attachment
                // is null and no reload starts.
                fragment.reloadingNode = item
                val attachment = item.attachment
                if(attachment != null){
                    val model = AttachmentModel(attachment, item.downloadTask)
                    if(model.cloudShared){
                        //是网盘文件，重新下载文件，需要输入密码，获取包含密码的url
                        val activity = fragment.activity as SMBaseActivity
                        NetDiskInputPwdCommand(model, activity, fragment.netDiskPwdCallback).execute()
                    }else{
                        //重新下载，不需要输入密码
                        DownloadManager.reload(item.downloadTask.entity.key, true)
                    }
                }
            }
        }
    }

}
