/*
 * Handles bottom menu actions on the multi-selected completed downloads. Each action reads the
 * adapter's current selection and does nothing if it is empty. Forward and send then collapse the
 * list, while send and delete may first show a confirmation dialog on an SMBaseActivity host.
 */
package com.sina.mail.controller.transfer.download

import androidx.core.util.Consumer

import com.sina.lib.common.dialog.BaseAlertDialog
import com.sina.lib.common.widget.BottomMenuBar
import com.sina.mail.controller.SMBaseActivity
import com.sina.mail.free.R

/**
 * 下载已完成列表 - 底部菜单点击事件
 */
class BottomMenuClickListener(private val fragment: DownloadFragment) :
    Consumer<BottomMenuBar.MenuItem> {
    override fun accept(item: BottomMenuBar.MenuItem) {
        val adapter = fragment.adapter
        val items = adapter.selectedItems
        if (items.isEmpty()) {
            return
        }
        when (item.key) {
            "forward" -> {
                // Selected nodes without an attachment are dropped by mapNotNull.
                fragment.forwardFiles(items.mapNotNull { it.attachment })
                adapter.collapseCompleteItems()
            }

            "send" -> {
                val attachments = adapter.selectedItems.mapNotNull { it.attachment }
                // The limit is 50 * 1024 * 1024 = 52,428,800 bytes; for example two
                // 31,457,280-byte files total 62,914,560 bytes and take the dialog path.
                if (attachments.sumOf { it.size } > 50 * 1024 * 1024) {
                    (fragment.requireActivity() as? SMBaseActivity)?.let { activity ->
                        val builder = BaseAlertDialog.AlertDialogBuilder().apply {
                            titleRes = R.string.tips
                            message = "您所选的文件大小超过50MB，对方可能无法成功接收，建议您将文件转存网盘后再引用发送"
                            positiveText = "继续发送"
                            negativeText = "取消"
                            positiveCallback = OverSizeDialogCallback(fragment, attachments)
                        }
                        activity.dialogHelper.get(BaseAlertDialog.Helper::class.java).show(activity, builder)
                    }

                } else {
                    fragment.sendFiles(attachments)
                }
                // Collapse runs right away on both paths, before the user answers any dialog.
                adapter.collapseCompleteItems()
            }

            "delete" -> {
                // Delete does not collapse here; this dismiss callback is handed to the delete
                // callback instead.
                val dismissCallback = InitBottomMenuCallback(fragment)
                (fragment.requireActivity() as? SMBaseActivity)?.let { activity ->
                    val builder = BaseAlertDialog.AlertDialogBuilder().apply {
                        titleRes = R.string.tips
                        message = "确定删除这些文件吗？"
                        positiveRes = R.string.confirm
                        negativeRes = R.string.cancel
                        positiveCallback = DeleteMultiCompleteCallback(fragment, items, dismissCallback)
                    }
                    activity.dialogHelper.get(BaseAlertDialog.Helper::class.java).show(activity, builder)
                }
            }
        }
    }
}
