/*
 * Reacts to the result of a create-folder request. Success closes the loading dialog and reloads
 * the current folder's listing, so the new folder appears. A failure closes the dialog with an
 * error text. Other states are ignored.
 */
package com.sina.mail.controller.netdisk

import androidx.lifecycle.Observer
import com.sina.mail.model.dao.GDAccount
import com.sina.mail.model.dvo.SMException
import app.paging.state.WorkState
import app.paging.state.WorkStateFailed
import app.paging.state.WorkStateSuccess

/**
 * 创建文件夹回调
 */
class CreateFolderResultObserver(
    private val activity: NetDiskFileListActivity,
    private val account: GDAccount
) : Observer<WorkState<Boolean>> {
    override fun onChanged(b: WorkState<Boolean>) {
        val a = activity
        when(b) {
            is WorkStateSuccess -> {
                a.dismissLoadingDialog(success = true, message = "创建文件夹成功")
                // The reload reads currentPath when the result arrives, so it lists whichever
                // folder is open at that moment.
                a.netDiskViewModel.requestNetDiskFileData(a.netDiskViewModel.currentPath, account, a.fileListType)
            }
            is WorkStateFailed -> {
                val error = b.error
                // An SMException with code 12604 shows the fixed text 目录已存在; every other error
                // shows its own message.
                a.dismissLoadingDialog(success = false, message = when(error) {
                    is SMException -> { if (error.code == 12604) "目录已存在" else error.message }
                    else -> { error.message }
                })
            }
            else -> {}
        }
    }

}
