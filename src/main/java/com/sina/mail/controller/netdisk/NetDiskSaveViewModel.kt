/*
 * Saves mail attachments and files from other drives into the user's cloud drive, and reports one
 * combined result through resultLiveData. Each save call records its id in a pending list.
 * EventBus results are then stored per id in a result map, and checkSaveComplete waits until every
 * pending id has an answer. The view model subscribes to EventBus when created and unsubscribes in
 * onCleared. Lists and maps are read and changed only on the main thread.
 */
package com.sina.mail.controller.netdisk

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import app.paging.state.WorkState
import app.paging.state.WorkStateFailed
import app.paging.state.WorkStateSuccess
import app.account.AccountManager
import app.account.AttachmentProxy
import app.account.NetDiskRequestProxy
import app.task.TaskKey
import com.sina.mail.model.asyncTransaction.http.NetDiskSaveMailAttFMAT
import app.event.NamedIdEvent
import app.upload.vdisk.VUState

import com.sina.mail.MailApp
import com.sina.mail.controller.netdisk.upload.NetDiskUploader
import com.sina.mail.model.dao.GDAccount
import com.sina.mail.model.dvo.SMException
import com.sina.mail.model.proxy.NetDiskProxy
import com.sina.mail.model.room.entity.NetDiskUploadEntity

import com.umeng.analytics.MobclickAgent

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class NetDiskSaveViewModel : ViewModel() {

    // 其他云盘文件保存结果
    private val othersSaved = mutableMapOf<String, Boolean>()
    // 其他云盘文件保存ID list
    private val pendingOthersIds = mutableListOf<String>()
    // 邮件附件保存结果
    private val mailAttSaved = mutableMapOf<String, Boolean>()
    // 邮件附件保存ID list
    private val pendingMailAttIds = mutableListOf<String>()
    // 保存结果
    val resultLiveData = MutableLiveData<WorkState<Boolean>>()

    // 邮件附件map
    var attachments: Map<String, NetDiskAttBean> = emptyMap()


    /**
     * The guard avoids registering the same subscriber twice, which EventBus rejects.
     */
    init {
        if (!EventBus.getDefault().isRegistered(this@NetDiskSaveViewModel)) {
            EventBus.getDefault().register(this@NetDiskSaveViewModel)
        }
    }

    /**
     * 将指定邮件附件或其他云盘文件保存到云盘
     */
    suspend fun saveNetDiskSaveAtt(
        account: GDAccount,
        fid: String,
        toPath: String,
        filePwd: String?,
        fileName: String,
        uploadKey: Long,
    ) {
        // Runs on Main so that the pending list is changed on the same thread as onEvent and
        // checkSaveComplete.
        withContext(Dispatchers.Main) {
            NetDiskProxy.INSTANCE
                .moveFile(account, fid, toPath, filePwd, fileName, uploadKey)

            // Each id is counted once here, so checkSaveComplete waits for one result per id.
            if (fid !in pendingOthersIds) pendingOthersIds.add(fid)
        }
    }

    /**
     * 将邮件附件（[mailAttIds] 为附件的 pkey）保存到网盘 [toPath]. Each attachment is one
     * save request; its result arrives as a "SAVE_MAIL_ATT_TO_NET_DISK" event keyed by the
     * attachment's part id.
     */
    suspend fun uploadMailAtt(mailAttIds: List<Long>, email: String, toPath: String) {
        // With no signed-in account for the email, it returns without adding pending ids, so no
        // result is ever posted for this call.
        val account = AccountManager.getInstance().signedInAccounts.find { it.email == email } ?: return
        // Loads attachment parts from storage off the main thread.
        val parts = withContext(Dispatchers.IO) { AttachmentProxy.getInstance().loadByPkeys(mailAttIds) }
        withContext(Dispatchers.Main) {
            parts.forEach { part ->
                val attId = part.partId
                // The task key pairs a fixed category with the part id, the same id that is added
                // to the pending list.
                val key = TaskKey("CATEGORY_SAVE_MAIL_ATT_TO_NETDISK", attId)
                NetDiskRequestProxy.execute2(NetDiskSaveMailAttFMAT(account, attId, part.name, toPath, key, NetDiskRequestProxy))
                pendingMailAttIds.add(attId)
            }
        }
    }

    /**
     * Re-issues saves for every stored upload task in the Paused or Failed state.
     */
    fun reStartALl() {
        viewModelScope.launch(Dispatchers.IO) {
            // Maps each state class to its stored byte code. For this list, Paused gives 2 and
            // Failed gives 4, so the query uses {2, 4}.
            val uploadList = listOf(VUState.Paused::class.java, VUState.Failed::class.java)
                .map {
                    when (it) {
                        VUState.Waiting::class.java -> 0
                        VUState.Running::class.java -> 1
                        VUState.Paused::class.java -> 2
                        VUState.Finished::class.java -> 3
                        VUState.Failed::class.java -> 4
                        else -> throw RuntimeException("should not happen")
                    }.toByte()
                }
                .let {
                    NetDiskUploader.taskDao.findByStates(it.toSet())
                }
                .let { NetDiskUploader.toTasks(it) }

            // Tasks whose email matches no signed-in account are skipped.
            uploadList.forEach { task ->
                AccountManager.getInstance().signedInAccounts.find { it.email == task.email }?.let { account ->
                    withContext(Dispatchers.Main) {
                        saveNetDiskSaveAtt(
                            account = account,
                            fid = task.fid,
                            toPath = task.toPath,
                            filePwd = task.password,
                            fileName = task.filename,
                            uploadKey = task.key
                        )
                    }
                }

            }
        }
    }

    /**
     * 将指定邮件附件或其他云盘文件保存到云盘
     */
    fun saveFixedAtt(account: GDAccount, toPath: String) {
        viewModelScope.launch(Dispatchers.IO) {
            withContext(Dispatchers.Main) {
                // Registers every fid before any save starts, so an early result cannot make
                // checkSaveComplete see a full count for a partial batch.
                attachments.keys.forEach { if (it !in pendingOthersIds) pendingOthersIds.add(it) }
            }
            attachments.forEach { entry ->
                val uploadEntity = entry.key.let { fid ->
                    NetDiskUploadEntity(
                        null,
                        System.currentTimeMillis(),
                        fid,
                        toPath, // 上传至目标目录
                        entry.value.filePwd,
                        account.email,
                        0, // 等待状态
                        entry.value.fileSize,
                        entry.value.fileName,
                        entry.value.mimeType,
                        System.currentTimeMillis(),
                        null,
                        null
                    )
                }
                val uploadId = NetDiskUploader.taskDao.insert(uploadEntity)
                // Reloads the inserted row by its id to build the task, whose key is passed on as
                // uploadKey.
                val netDiskTask = NetDiskUploader.taskDao.findById(uploadId)
                    ?.let { NetDiskUploader.toTask(it) }
                netDiskTask?.let {
                    saveNetDiskSaveAtt(
                        account = account,
                        fid = entry.key,
                        toPath = toPath,
                        filePwd = entry.value.filePwd,
                        fileName = entry.value.fileName,
                        uploadKey = it.key,
                    )
                } ?: withContext(Dispatchers.Main) {
                    // If the task can't be rebuilt, its id leaves the pending list so the batch
                    // can still finish, and completion is checked again.
                    pendingOthersIds.remove(entry.key)
                    checkSaveComplete()
                }
            }
        }

    }

    /**
     * Posts success only when every pending id in both groups has a true result. Example: pending
     * others [a, b] with results {a: true} returns early (2 > 1). After b arrives as false, the
     * result maps are full and a failure is posted.
     */
    private fun checkSaveComplete() {
        // 仍有结果未返回时不处理
        if (pendingMailAttIds.size > mailAttSaved.size || pendingOthersIds.size > othersSaved.size) return

        // 是否全部完成
        val isAllOthersComplete = if (pendingOthersIds.size <= othersSaved.size) {
            pendingOthersIds.all { othersSaved[it] == true }
        } else {
            false
        }

        val isAllMailAttComplete = if (pendingMailAttIds.size <= mailAttSaved.size) {
            pendingMailAttIds.all { mailAttSaved[it] == true }
        } else
            false

        if (isAllOthersComplete && isAllMailAttComplete) {
            resultLiveData.value = WorkStateSuccess(true, null)
        } else {
            // A single false result in either group makes the whole batch fail with an
            // ERROR_TRIGGER exception.
            val exception = SMException.generateException(SMException.ERROR_TRIGGER)
            resultLiveData.value = WorkStateFailed(exception, null)
        }
    }

    /**
     * Sends an analytics event carrying the error code and a readable message.
     */
    private fun reportSaveFailure(e: SMException) {
        mapOf(
            "errorMsg" to "错误码：${e.code}, 错误信息：${e.message}",
            "errorCode" to e.code.toString()
        ).let { MobclickAgent.onEvent(MailApp.getInstance(), "vdiskcontent_savefailed", it) }
    }

    override fun onCleared() {
        super.onCleared()
        // Unregisters so the cleared view model no longer receives events.
        if (EventBus.getDefault().isRegistered(this@NetDiskSaveViewModel)) {
            EventBus.getDefault().unregister(this)
        }
    }

    /**
     * Delivered on the main thread, matching the thread that changes the pending lists.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: NamedIdEvent) {
        // Events with other names are ignored. A repeated result for the same id overwrites the
        // earlier one.
        when (event.eventName) {
            "SAVE_OTHERS_NET_DISK_FILE" -> {
                if (event.success)
                    othersSaved[event.id] = true
                else {
                    othersSaved[event.id] = false
                    // Failures are reported to analytics only when the event carries an
                    // SMException.
                    if (event.data is SMException)
                        reportSaveFailure(event.data)
                }

                checkSaveComplete()
            }

            "SAVE_MAIL_ATT_TO_NET_DISK" -> {
                if (event.success)
                    mailAttSaved[event.id] = true
                else {
                    mailAttSaved[event.id] = false
                    if (event.data is SMException)
                        reportSaveFailure(event.data)
                }

                checkSaveComplete()
            }
        }
    }

}
