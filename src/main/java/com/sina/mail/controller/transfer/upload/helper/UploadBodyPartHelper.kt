/*
 * Sends mail attachments to a net-disk save screen, choosing the route by each attachment's state.
 * uploadBodyParts handles a lone net-disk or transfer-station file directly, through a pick-code
 * prompt when needed. Otherwise it queues uncached parts for download and passes cached parts on.
 * selectAccountForSave picks the Sina mail account that will receive the files, and
 * saveBodyPartsToNetDisk then bundles the parts and opens NetDiskFileListActivity. saveCallback is
 * how the pick-code command hands parts back into account selection.
 */
package com.sina.mail.controller.transfer.upload.helper

import androidx.lifecycle.lifecycleScope
import app.account.AccountManager
import app.download.DownloadState
import com.sina.lib.common.util.SMLogger
import com.sina.mail.command.NetDiskInputPwdCommand
import com.sina.mail.controller.SMBaseActivity
import com.sina.mail.controller.netdisk.NetDiskAttBean
import com.sina.mail.controller.netdisk.NetDiskFileListActivity
import com.sina.mail.controller.netdisk.SaveAttFixedBean
import com.sina.mail.controller.netdisk.helper.NetDiskMemberHelper
import com.sina.mail.controller.transfer.download.imap.ImapDownloader
import com.sina.mail.dialog.SMBottomSheetDialogHelper
import com.sina.mail.downloader.Downloader
import com.sina.mail.free.R
import com.sina.mail.model.dao.GDAccount
import com.sina.mail.model.dao.GDBodyPart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class UploadBodyPartHelper {

    /**
     * With allowDownload false the cached/uncached split is skipped and every part goes to account
     * selection unchanged.
     */
    fun uploadBodyParts(activity: SMBaseActivity, bodyPartList: List<GDBodyPart>, allowDownload: Boolean = true) {
        SMLogger.getInstance().logDebug(TAG, "uploadBodyPart: ${bodyPartList.toTypedArray().contentToString()}")
        // 集合中只有一个文件
        if (bodyPartList.size == 1) {
            // The shortcut applies only to net-disk or transfer-station files; a single ordinary
            // attachment falls through to the download split below.
            bodyPartList[0].also { bodyPart ->
                if (bodyPart.isNetDiskFile || bodyPart.isTransferStationFile) {
                    // A failed net file is refused only when it is not cached; a cached failed
                    // file continues to the pick-code check.
                    if (bodyPart.isNetFileFail && !bodyPart.isCached) {
                        activity.showToast("该文件已被取消分享或者失效,不支持转存")
                        return
                    }
                    //文件有提取码
                    if (bodyPart.isNeedPickCode) {
                        // A cached part whose pick code is already stored skips the prompt.
                        if (bodyPart.isCached && !bodyPart.pickCode.isNullOrEmpty()) {
                            selectAccountForSave(listOf(bodyPart), activity)
                        } else {
                            val tips = activity.getString(R.string.forward_msg_tips)
                            val forwardToNetDisk = activity.getString(R.string.forward_to_net_disk)
                            // saveCallback is passed so the command can route the part back into
                            // selectAccountForSave.
                            NetDiskInputPwdCommand(bodyPart, activity, null, saveCallback, tips, forwardToNetDisk).execute()
                        }
                    } else {
                        selectAccountForSave(listOf(bodyPart), activity)
                    }
                    return
                }
            }
        }

        if (allowDownload) {
            val unDownloadList: MutableList<GDBodyPart> = mutableListOf()
            val downloadList: MutableList<GDBodyPart> = mutableListOf()
            bodyPartList.forEach {
                // Example: three parts with two cached and one not means the uncached one is
                // queued and the two cached ones go to account selection now. The queued part is
                // not saved by this call.
                if (!it.isCached) {
                    unDownloadList.add(it)
                } else {
                    downloadList.add(it)
                }
            }

            if (unDownloadList.isNotEmpty()) {
                SMLogger.getInstance().logDebug(TAG, "uploadBodyPart -> unDownloadList: ${unDownloadList.toTypedArray().contentToString()}")
                activity.showToast("已加入下载队列，请稍后继续操作")
                // Queuing runs on an IO coroutine in the activity's lifecycle scope, and the toast
                // above is shown before any part is queued.
                activity.lifecycleScope.launch(Dispatchers.IO) {
                    var account: GDAccount?
                    unDownloadList.forEach {
                        // The owning account picks the downloader: Sina accounts use Downloader,
                        // others ImapDownloader, both keyed by the part's pkey as a string.
                        account = it.message?.folder?.account
                        if (account != null) {
                            if (account!!.isSinaEmailAccount) {
                                val downloadTask = Downloader.query(it.pkey.toString())
                                // A task is toggled only when none exists or it has not completed.
                                if (downloadTask == null || downloadTask.state !is DownloadState.CompletedState) {
                                    SMLogger.getInstance().logDebug(
                                        "DownLoadNetDiskFile",
                                        "downloadSinaFile 下载文件 id: ${it.pkey} contentId: ${it.contentId} name : ${it.name} 文件类型: ${it.typeFlag}"
                                    )
                                    Downloader.toggle(it.pkey.toString(), true)
                                } else {
                                    // return@forEach only moves on to the next part; it does not
                                    // end the loop.
                                    return@forEach
                                }
                            } else {
                                val downloadTask = ImapDownloader.query(it.pkey.toString())
                                if (downloadTask == null || downloadTask.state !is DownloadState.CompletedState) {
                                    SMLogger.getInstance().logDebug(
                                        "DownLoadNetDiskFile",
                                        "downloadImapFile 下载文件 id: ${it.pkey} contentId: ${it.contentId} name : ${it.name} 文件类型: ${it.typeFlag}"
                                    )
                                    ImapDownloader.toggle(it.pkey.toString(), true)
                                } else {
                                    return@forEach
                                }
                            }
                        } else {
                            // A part with no resolvable account stops the whole coroutine after a
                            // toast on the main thread. Parts before it stay queued and later
                            // parts are not queued.
                            withContext(Dispatchers.Main) {
                                activity.showToast(activity.getString(R.string.data_load_fail))
                            }
                            return@launch
                        }
                    }
                }
            }

            if (downloadList.isNotEmpty()) {
                SMLogger.getInstance().logDebug(TAG, "uploadBodyPart -> downloadList: ${downloadList.toTypedArray().contentToString()}")
                // This runs straight after the launch above and does not wait for any download.
                selectAccountForSave(downloadList, activity)
            }

        } else {
            SMLogger.getInstance().logDebug(TAG, "uploadBodyPart -> unSupportDownload : ${bodyPartList.toTypedArray().contentToString()}")
            selectAccountForSave(bodyPartList, activity)
        }

    }

    private fun selectAccountForSave(list: List<GDBodyPart>, activity: SMBaseActivity) {
        // Only Sina email accounts can be save targets.
        val sinaAccountList = AccountManager.getInstance().sinaEmailAccounts
        if (sinaAccountList.isEmpty()) {
            activity.showToast("没有找到相关的账号")
            return
        }

        // With exactly one account no picker is shown.
        if (sinaAccountList.size == 1) {
            saveBodyPartsToNetDisk(list, sinaAccountList[0], activity)
            return
        }

        activity.dialogManager.appoint(SMBottomSheetDialogHelper::class.java).showAccountPicker(
            activity,
            R.string.choose_net_disk_account,
            sinaAccountList,
            null
        ) {
            // The picker's callback receives the chosen account and continues with the same list.
            saveBodyPartsToNetDisk(list, it, activity)
        }

    }

    private val netDiskMemberHelper = NetDiskMemberHelper()
    /**
     * Null parts from the command are dropped before they re-enter account selection.
     */
    private val saveCallback: (List<GDBodyPart?>, GDAccount, SMBaseActivity?) -> Unit =
        { list, account, activity -> selectAccountForSave(list.filterNotNull(), activity!!) }

    private fun saveBodyPartsToNetDisk(list: List<GDBodyPart>, account: GDAccount, activity: SMBaseActivity) {
        // When the member dialog is shown, the save is abandoned for this call.
        if (netDiskMemberHelper.tryShowMemberDialog(account, activity)) return
        val netDiskAttBeans = mutableMapOf<String, NetDiskAttBean>()
        val normalBodyParts: MutableList<Long> = mutableListOf()
        list.forEach {
            if (it.isNetDiskFile || it.isTransferStationFile) {
                // Failed net files are saved like ordinary attachments, by pkey only.
                if (it.isNetFileFail) {
                    normalBodyParts.add(it.pkey!!)
                } else {
                    // Beans are keyed by contentId, so if two parts share a contentId only the
                    // last one is kept.
                    netDiskAttBeans[it.contentId!!] = NetDiskAttBean(
                        it.pkey!!,
                        it.isNeedPickCode,
                        it.pickCode,
                        it.name,
                        it.fileSize!!,
                        it.iconRes,
                        it.mimeType
                    )
                }
            } else {
                normalBodyParts.add(it.pkey!!)
            }
        }
        // The bean carries both groups, plain attachment keys and net-disk beans, to the file list
        // screen through its intent.
        val saveAttFixedBean = SaveAttFixedBean(normalBodyParts, netDiskAttBeans)
        activity.startActivity(
            NetDiskFileListActivity.createIntent(
                account.email,
                activity,
                false,
                true,
                "folder",
                saveAttFixedBean
            )
        )
    }

    companion object {
        /**
         * Download-queue logs above use their own tag instead of this one.
         */
        private const val TAG = "UploadBodyHelper"
    }
}
