/*
 * Routes clicks on the net-disk file list screen by view id. Back and cancel buttons go through
 * onBackPressed, and select-all toggles selection over the adapter's files. Save stores the
 * pending attachments into the current folder, the new-folder button opens a name dialog, and the
 * search bar starts a second instance of the activity in search mode. Every action reads the
 * target folder from netDiskViewModel.currentPath at click time. Unknown ids are ignored.
 */
package com.sina.mail.controller.netdisk

import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import app.common.dialog.DialogHelper
import com.sina.lib.common.ext.setIfChanged
import com.sina.lib.common.ext.setValueOnAnyThread
import com.sina.lib.common.util.HttpLogger
import com.sina.lib.common.util.ViewConsumer
import com.sina.mail.dialog.NetDiskAlertDialog
import com.sina.mail.free.R
import app.event.NetDiskSaveEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 网盘文件列表 - 点击事件 listener
 */
class NetDiskFileListClickListener(
    private val activity: NetDiskFileListActivity
) : ViewConsumer {
    override fun accept(view: View) {
        when (view.id) {
            // region 选择模式
            // 多选/全选
            R.id.pickModeSelectAll -> pickModeSelectAll(activity)
            // 返回
            R.id.pickModeBackIcon -> activity.onBackPressed()
            // 文件夹模式
            // 返回
            R.id.folderModeBack -> activity.onBackPressed()
            // 取消
            R.id.btnCancelFolderModes -> {
                // isRefreshing is set before onBackPressed, so it is already true while the back
                // handling runs.
                activity.netDiskViewModel.isRefreshing = true
                activity.onBackPressed()
            }
            // 选择模式 - 底部
            // 保存附件到网盘
            R.id.diskOperateSave -> saveBodyPartToNetDisk(activity)
            // 新建文件夹
            R.id.diskOperateCreateFolder -> createFolder(activity)
            // endregion

            // region 查询模式
            // 查询
            R.id.netDiskSearchLayout -> {
                // Listening is switched off before the search screen opens. That screen is started
                // in pick and search mode with the current path and every known file, and its
                // result returns under request code 1006.
                activity.netDiskViewModel.isListening = false
                // 跳转
                activity.startActivityForResult(
                    NetDiskFileListActivity.createIntent(
                        activity.accountEmail,
                        activity,
                        pickup = true,
                        isSearch = true,
                        firstPath = activity.netDiskViewModel.currentPath,
                        lastSelectedData = activity.netDiskViewModel.allFiles
                    ),
                    1006
                )
            }
            // 返回
            R.id.netDiskSearchBack -> activity.onBackPressed()
            // endregion

            else -> {}
        }
    }

    // region 选择模式 - 主界面
    // region 全选
    /**
     * 多选/全选
     */
    private fun pickModeSelectAll(activity: NetDiskFileListActivity) {
        // Does nothing when there is no adapter. Folders are skipped in both branches, so only
        // files change state and only files enter the published list.
        activity.adapter?.let { adapter ->
            // 已选, 全选
            val selectedCount = adapter.data.count { adapter.selectedCounter(it) }
            val allCount = adapter.data.count { adapter.fileCounter(it) }
            val fileList = arrayListOf<NetDiskModel>()
            // These live data holders carry the new selection list and count to the screen's
            // observers.
            val fileListLiveData = adapter.dataList
            val fileCountLiveData = adapter.selectedCount
            if (selectedCount == allCount) {
                // 全部取消
                adapter.data.forEach { item ->
                    (item as? NetDiskModel)?.run {
                        if (!directory) {
                            selected = false
                            fileList.add(this)
                        }
                    }
                }
                // 刷新状态
                adapter.notifyItemRangeChanged(0, adapter.data.size)
                // The list of the files just deselected is still published, together with a count
                // of 0.
                fileCountLiveData.setIfChanged(0)
                fileListLiveData.setValueOnAnyThread(fileList)
            } else {
                // 全部选中
                adapter.data.forEach { item ->
                    (item as? NetDiskModel)?.run {
                        if (!directory) {
                            selected = true
                            fileList.add(this)
                        }
                    }
                }
                adapter.notifyItemRangeChanged(0, adapter.data.size)
                // allCount is published as the selection count, next to the list of every file
                // just marked.
                fileCountLiveData.setIfChanged(allCount)
                fileListLiveData.setValueOnAnyThread(fileList)
            }

        }
    }
    // endregion
    // endregion

    // region 选择模式 - 底部
    // region 保存到网盘 - 保存附件
    /**
     * 保存附件到网盘
     */
    private fun saveBodyPartToNetDisk(activity: NetDiskFileListActivity) {
        // 账号
        val account = activity.account ?: return
        // 保存附件
        val pi = activity.saveFixedBean ?: return
        // The loading dialog opens and the save event is posted before any work starts. The three
        // maps are then checked on their own, so a single save can start up to three jobs.
        activity.showLoadingDialog(true, "文件转存中")
        org.greenrobot.eventbus.EventBus.getDefault().post(NetDiskSaveEvent())
        val email = account.email
        HttpLogger.getInstance().logDebug("NetDiskSave", "NetDiskFileListActivity -> saveBodyPartToNetDisk: account $email")
        // 不为空, 调用上传
        if (pi.mailAttMap.isNotEmpty()) {
            val mailAttMap = pi.mailAttMap
            // The upload runs in the activity's lifecycle scope, so it is cancelled if the
            // activity is destroyed.
            activity.lifecycleScope.launch {
                activity.netDiskSaveViewModel.uploadMailAtt(mailAttMap, email, activity.netDiskViewModel.currentPath)
            }
        }
        // Files of the device (a mail's cached attachments, an edited file) are uploaded.
        if (pi.localAttMap.isNotEmpty()) {
            // Like the mail upload, this job is bound to the activity's lifecycle and gets the
            // account email.
            activity.lifecycleScope.launch { UploadAttTask(activity, pi.localAttMap, email).run() }
        }
        if (pi.netDiskAttMap.isNotEmpty()) {
            // 秒传
            HttpLogger.getInstance()
                .logDebug(
                    "NetDiskSave",
                    "saveBodyPartToNetDisk秒传 : email: $email, toPath: ${activity.netDiskViewModel.currentPath}"
                )
            val saveViewModel = activity.netDiskSaveViewModel
            val toPath = activity.netDiskViewModel.currentPath
            // The attachments are stored on the view model first, because saveFixedAtt is given
            // only the account and the target path.
            saveViewModel.attachments = pi.netDiskAttMap
            // The save runs on the IO dispatcher.
            saveViewModel.saveFixedAtt(account, toPath)
        }
    }
    // endregion

    // region 保存到网盘 - 文件夹
    /**
     * 弹出新建文件夹输入框
     */
    private fun createFolder(activity: NetDiskFileListActivity) {
        // The title and the input hint use the same string resource.
        val hint = activity.getString(R.string.new_folder)
        val title = activity.getString(R.string.new_folder)
        // Runs with the typed name when the dialog confirms. Without an account nothing happens,
        // and no loading dialog appears.
        val onConfirm: (String) -> Unit = { folderName ->
            activity.account?.let { account ->
                // The progress that CreateFolderResultObserver settles with the result.
                activity.showLoadingDialog(true)
                activity.netDiskViewModel.createFolder(
                    account,
                    activity.netDiskViewModel.currentPath,
                    folderName
                )
            }
        }
        val helper = activity.dialogHelper.get(NetDiskAlertDialog.Builder::class.java)
        // 复用已存在的对话框
        val fragment = DialogHelper.findDialog("F__TAG")
        val dialog: NetDiskAlertDialog
        if (fragment is NetDiskAlertDialog) {
            dialog = fragment
            dialog.requireArgs().clear()
        } else {
            dialog = NetDiskAlertDialog()
        }
        // The tag stored in the arguments is the same one used to look the dialog up and to show
        // it.
        dialog.requireArgs().putString("fTag", "F__TAG")
        dialog.requireArgs().putString("title", title)
        dialog.requireArgs().putString("msg", "")
        dialog.requireArgs().putString("inputHint", hint)
        dialog.requireArgs().putBoolean("isInput", true)
        dialog.inputCallback = onConfirm
        // Clearing cancelCallback means a reused dialog keeps no cancel handler from an earlier
        // use.
        dialog.cancelCallback = null
        val supportFragmentManager = activity.supportFragmentManager
        helper.show(dialog, supportFragmentManager, "F__TAG")
    }
    // endregion
    // endregion
}
