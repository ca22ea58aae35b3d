/*
 * Checks a folder name and asks netDiskViewModel to create it under currentPath for the activity's
 * account. An empty name shows a toast, and a null account returns silently.
 */
package com.sina.mail.controller.netdisk

class CreateFolderAction(private val activity: NetDiskFileListActivity) : (String) -> Unit {
    override fun invoke(newFolderName: String) {
        if (newFolderName.isEmpty()) {
            activity.showToast("请输入文件夹名称")
            return
        }

        val account = activity.account ?: return
        activity.showLoading(true)

        val netDiskVM = activity.netDiskViewModel
        val currentFolderPath = activity.netDiskViewModel.currentPath

        netDiskVM.createFolder(account, currentFolderPath, newFolderName)
    }
}
