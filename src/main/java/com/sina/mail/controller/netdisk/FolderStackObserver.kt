/*
 * Updates the header each time the folder stack changes. A stack with more than one entry means a
 * parent folder exists, so the back control is shown. In pick mode the back icon fades in or out
 * and the selection title is refreshed. Otherwise the folder-mode back control and the path title
 * follow the stack.
 */
package com.sina.mail.controller.netdisk

import android.view.View
import androidx.lifecycle.Observer
import java.util.Stack

/**
 * 文件夹栈层级观察
 * - 挑选模式: 刷新返回按钮与选择数量
 * - 其他模式: 刷新返回按钮与路径标题
 */
class FolderStackObserver(
    private val activity: NetDiskFileListActivity
) : Observer<Stack<Pair<String, List<NetDiskModel>>>> {
    override fun onChanged(folders: Stack<Pair<String, List<NetDiskModel>>>) {
        val a = activity
        // 挑选模式
        if (a.isPickupMode) {
            if (folders.size > 1) {
                a.binding.pickModeBackIcon.animate().alpha(1f).start()
                a.binding.pickModeBackIcon.visibility = View.VISIBLE
            } else {
                a.binding.pickModeBackIcon.animate()
                    .alpha(0f)
                    .start()
                // Visibility becomes GONE right after the fade starts, so the icon disappears at
                // once instead of after the fade.
                a.binding.pickModeBackIcon.visibility = View.GONE
            }
            a.updateSelectionTitle()
        } else {
            if (folders.size > 1) {
                a.setFolderModeBackVisible(true)
            } else {
                a.setFolderModeBackVisible(false)
            }
            a.updatePathTitle(a.netDiskViewModel.currentPath)
        }
    }
}
