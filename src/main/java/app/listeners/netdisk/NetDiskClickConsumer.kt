/*
 * Routes clicks on the net disk file list screen to actions, choosing by view id: going back,
 * opening a search copy of the same activity, saving pending attachments into the disk, creating a
 * folder, and toggling selection of every file in pick mode. Each branch reads or changes state
 * held by the activity, such as its view model, account, adapter and pending save data. Ids with
 * no branch do nothing.
 */
package app.listeners.netdisk

import android.content.Intent
import android.os.Parcelable
import android.view.View
import com.sina.lib.common.util.SMLogger
import com.sina.lib.common.util.ViewConsumer
import com.sina.mail.controller.netdisk.NetDiskFileListActivity
import com.sina.mail.controller.netdisk.NetDiskModel
import com.sina.mail.free.R
import app.event.UserInfoEvent
import app.util.common.CommonUtils
import org.greenrobot.eventbus.EventBus

class NetDiskClickConsumer(private val activity: NetDiskFileListActivity) : ViewConsumer {
    override fun accept(view: View) {
        when (view.id) {
            R.id.netDiskSearchBack -> activity.onBackPressed()

            // Opens a new NetDiskFileListActivity in search mode, seeded with the current path and
            // all files the view model holds as the earlier selection; its result returns to this
            // activity under request code 1006.
            R.id.netDiskSearchLayout -> {
                val vm = activity.netDiskViewModel
                vm.isLoading = false
                val account = activity.account
                val accountKey = account.pkey.toLong()
                val fileListType = "all"
                val firstPath = vm.currentPath

                val files = vm.getAllFiles()
                val intent = Intent(activity, NetDiskFileListActivity::class.java)
                intent.putExtra("accountKey", accountKey)
                intent.putExtra("pickup", true)
                intent.putExtra("isFolderMode", false)
                intent.putExtra("fileListType", fileListType)
                // Casting null to Parcelable? selects the Parcelable overload of putExtra, since a
                // bare null matches several overloads and would not compile.
                intent.putExtra("attFixedBean", null as Parcelable?)
                intent.putExtra("isSearch", true)
                intent.putExtra("firstPath", firstPath)
                intent.putParcelableArrayListExtra("lastSelectedData", files)
                activity.startActivityForResult(intent, 1006)
            }

            R.id.pickModeBackIcon -> activity.onBackPressed()

            R.id.diskOperateSave -> {
                // With no pending save data the click is ignored, before any progress dialog is
                // shown.
                val data = activity.saveFixedBean.value ?: return
                activity.showProgressDialogDefault(true, "文件转存中")
                EventBus.getDefault().post(UserInfoEvent("refresh_upload_att", true, ""))
                SMLogger.getInstance().logDebug(
                    "NetDiskSave",
                    "NetDiskFileListActivity -> saveBodyPartToNetDisk: account ${activity.account.email}"
                )
                // The two checks are independent, so data holding both kinds of attachments
                // triggers both the upload of mail attachments and the save of disk attachments to
                // the current path.
                if (data.mailAttMap.isNotEmpty()) {
                    activity.uploadAtt(data.mailAttMap)
                }

                if (data.netDiskAttMap.isNotEmpty()) {
                    SMLogger.getInstance().logDebug(
                        "NetDiskSave",
                        "saveBodyPartToNetDisk秒传 : email: ${activity.account.email}, toPath: ${activity.netDiskViewModel.currentPath}"
                    )
                    activity.saveViewModel.value.saveFixedAtt(
                        activity.account,
                        data,
                        activity.netDiskViewModel.currentPath
                    )
                }
            }

            R.id.diskOperateCreateFolder -> {
                activity.createFolder()
            }

            R.id.folderModeBack -> {
                activity.onBackPressed()
            }

            R.id.btnCancelFolderModes -> {
                // The view model's isListening flag is set before leaving.
                activity.netDiskViewModel.isListening = true
                activity.onBackPressed()
            }

            R.id.pickModeSelectAll -> {
                val adapter = activity.adapter ?: return

                val dataList = adapter.items
                // The counts use the adapter's own predicates: selectedCount counts items
                // selectedCounter accepts, and allCount counts items fileCounter accepts. With 3
                // files all selected the counts match and everything is cleared, while 2 of 3
                // selected leads to selecting all. An empty list gives 0 == 0 and takes the clear
                // branch.
                val selectedCount = dataList.count { adapter.selectedCounter(it) }
                val allCount = dataList.count { adapter.fileCounter(it) }
                if (selectedCount == allCount) {
                    // select none
                    val list = ArrayList<NetDiskModel>()

                    // Only NetDiskModel items that are not directories change, and those same
                    // files are collected into list. Other items stay as they are.
                    dataList.forEach {
                        (it as? NetDiskModel)?.also { m ->
                            if (!m.directory) {
                                m.selected = false
                                list += m
                            }
                        }
                    }

                    // Selection was changed in place on the models, so every row is redrawn to
                    // show it.
                    adapter.notifyItemRangeChanged(0, dataList.size)
                    CommonUtils.setLiveDataIfChanged(adapter.selectedCount, 0)
                    // The posted list holds every file, so the same list is posted whether
                    // selection was cleared or set.
                    CommonUtils.postLiveDataValue(adapter.dataList, list)
                } else {
                    // select all
                    val list = ArrayList<NetDiskModel>()

                    dataList.forEach {
                        (it as? NetDiskModel)?.also { m ->
                            if (!m.directory) {
                                m.selected = true
                                list += m
                            }
                        }
                    }

                    adapter.notifyItemRangeChanged(0, dataList.size)
                    // The new selected count is allCount, which is computed with fileCounter and
                    // not from the files just marked.
                    CommonUtils.setLiveDataIfChanged(adapter.selectedCount, allCount)
                    CommonUtils.postLiveDataValue(adapter.dataList, list)
                }
            }
            else -> {
            }
        }
    }
}
