/*
 * Asks the user for the code of an encrypted cloud-disk file and, once the code is accepted,
 * passes the file on to the callbacks. With a GDBodyPart, the code goes to
 * NetDiskProxy.renameFile. The answer comes back as a "REQUEST_DOWNLOAD_URL" NamedIdEvent on
 * EventBus and is handled in onEvent. With an AttachmentModel, the code is checked directly by
 * fetching the download address in a coroutine. execute registers for events, resolves the account
 * and shows the dialog. A wrong code shows the same dialog again with error text, and
 * missionCompleted unregisters from the bus.
 */
package com.sina.mail.command

import app.event.NamedIdEvent
import app.mission.Mission
import app.util.common.CommonUtils
import com.sina.mail.MailApp
import com.sina.mail.controller.SMBaseActivity
import com.sina.mail.dialog.NetDiskDownLoadDialog
import com.sina.mail.fmcore.ApiException
import com.sina.mail.fmcore.CloudAttachment
import com.sina.mail.free.R
import com.sina.mail.model.dao.GDAccount
import com.sina.mail.model.dao.GDBodyPart
import com.sina.mail.model.dvo.SMException
import com.sina.mail.model.proxy.NetDiskProxy
import com.sina.mail.newcore.attachment.AttachmentModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import androidx.lifecycle.lifecycleScope
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class NetDiskInputPwdCommand(
    private val bodyPart: GDBodyPart,
    val activity: SMBaseActivity,
    val completeCallback: ((GDBodyPart) -> Unit)? = null,
    val dataCallback: ((parts: List<GDBodyPart?>, account: GDAccount, activity: SMBaseActivity?) -> Unit)? = null,
    private val msgTips: String = "该文件已加密，请输入密码后进行下载",
    private val operateContent: String = "下载"
) : Mission(true, null) {

    /**
     * Holds the code last submitted in body-part mode, so that onEvent can save it on bodyPart
     * once the request succeeds.
     */
    private var pickCode = ""
    /**
     * Set in execute only when there is no model; while null, a submitted code fails the mission
     * instead of being sent.
     */
    private var account: GDAccount? = null

    /** A cloud attachment of the new core, whose code is checked by fetching its download address. */
    private var model: AttachmentModel? = null
    /**
     * Invoked with the model only after its download address was fetched without error.
     */
    private var modelCallback: ((AttachmentModel) -> Unit)? = null

    /**
     * The empty GDBodyPart fills the primary constructor's parameter; in this mode the dialog
     * reads the model's fields first, and the body part serves only as a fallback.
     */
    constructor(model: AttachmentModel, activity: SMBaseActivity, completeCallback: ((AttachmentModel) -> Unit)?) : this(GDBodyPart(), activity) {
        this.model = model
        this.modelCallback = completeCallback
    }

    /**
     * Shows the code dialog, or refreshes the one already shown under the same tag, so a retry
     * reuses one dialog. For example, showPwdDialog("") shows msgTips as the tip, while a
     * non-empty errorMsg shows only that text as the error tip and clears the tip.
     */
    private fun showPwdDialog(errorMsg: String) {

        // 弹出提示框
        val dialogHelper = activity.dialogManager.appoint2(NetDiskDownLoadDialog.Builder::class.java)
        val fTag = "F__TAG"
        require(fTag.isNotEmpty()) { "fTag cannot be empty" }
        // A local copy lets the callback lambda below use the mutable property as a non-null
        // value.
        val model = model
        val title = model?.name ?: bodyPart.name
        val fileType = ""
        val fileSize = model?.sizeText ?: CommonUtils.getSimpleSize(bodyPart.fileSize.toDouble())
        val coverResId = model?.iconRes ?: bodyPart.iconRes
        val btContent = operateContent
        val hintMsg = ""
        var tipMsg = ""
        var errorTipMsg = ""
        if (errorMsg.isNotEmpty()) {
            errorTipMsg = errorMsg
        } else {
            tipMsg = msgTips
        }
        // If the fragment found under the tag is not a NetDiskDownLoadDialog, a new dialog is
        // created.
        val netDiskDownLoadDialog = (dialogHelper.findDialog(fTag)?.takeIf { it is NetDiskDownLoadDialog } as? NetDiskDownLoadDialog)
            ?.apply { refreshContent() } ?: NetDiskDownLoadDialog()
        netDiskDownLoadDialog.requireArgs().putString("fTag", fTag)
        // Clearing the listeners keeps a reused dialog from running handlers left from an earlier
        // showing.
        netDiskDownLoadDialog.dismissListener = null
        netDiskDownLoadDialog.cancelListener = null
        netDiskDownLoadDialog.requireArgs().putString("title", title)
        netDiskDownLoadDialog.requireArgs().putString("fileType", fileType)
        netDiskDownLoadDialog.requireArgs().putString("fileSize", fileSize)
        netDiskDownLoadDialog.requireArgs().putInt("fileIcon", coverResId)
        netDiskDownLoadDialog.requireArgs().putString("btContent", btContent)
        netDiskDownLoadDialog.requireArgs().putString("tipMsg", tipMsg)
        netDiskDownLoadDialog.requireArgs().putString("errorTipMsg", errorTipMsg)
        netDiskDownLoadDialog.requireArgs().putString("hintMsg", hintMsg)
        // Not cancelable, so the dialog closes only through its own callback or cancelCallback.
        netDiskDownLoadDialog.isCancelable = false
        // The lambda receives the entered code as it; the progress dialog is shown before either
        // request starts.
        netDiskDownLoadDialog.callback = {
            // 显示设置进度
            activity.showProgressDialogDefault(false)
            // 请求数据
            val account = account
            if (model != null) {
                checkCloudPickCode(model, it)
            } else if (account != null) {
                // The code is stored before the request, since the event that reports success
                // carries no code.
                pickCode = it
                // Nothing is returned here; in this mode the mission ends only from onEvent or
                // from a cancel.
                NetDiskProxy.INSTANCE.renameFile(
                    account,
                    bodyPart.netFilePath,
                    bodyPart.contentId,
                    it
                )
            } else {
                // Without an account the mission ends as failed.
                activity.setProgressResultDefault(success = false, message = activity.getString(R.string.data_load_fail))
                missionCompleted(false)
            }
        }
        // Cancelling is reported as a successful completion, not as a failure.
        netDiskDownLoadDialog.cancelCallback = {
            // 取消了提示
            missionCompleted(true)
        }
        dialogHelper.show(netDiskDownLoadDialog, activity.getSupportFragmentManager(), fTag)
    }

    override fun execute(): Boolean {
        if (super.execute()) {
            if (!EventBus.getDefault().isRegistered(this))
                EventBus.getDefault().register(this)
            // 根据bodyPart获取Message -> 获取到Account
            if (model == null) account = bodyPart.message?.folder?.account
            showPwdDialog("")
        } else {
            missionCompleted(false)
            return false
        }
        return true
    }

    private fun checkCloudPickCode(model: AttachmentModel, code: String) {
        activity.lifecycleScope.launch {
            // The attachment is cast to CloudAttachment, and fetchDownloadUrl runs on the IO
            // dispatcher; its result is a Result whose exception decides the branch below.
            val result = withContext(Dispatchers.IO) { (model.attachment as CloudAttachment).fetchDownloadUrl(code) }
            val error = result.exceptionOrNull()
            if (error == null) {
                activity.setProgressResultDefault(success = true)
                modelCallback?.invoke(model)
                missionCompleted(true)
            } else if ((error as? ApiException)?.code == ApiException.CLOUD_ATT_PICK_CODE_ERROR) {
                showPwdDialog("密码错误，请检查后重新输入")
            } else {
                activity.setProgressResultDefault(success = false, message = error.message)
            }
        }
    }

    /**
     * Unregistering here stops onEvent from reacting once the mission has finished.
     */
    override fun missionCompleted(succeed: Boolean) {
        super.missionCompleted(succeed)
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: NamedIdEvent) {
        // Events are matched by name alone, so any successful "REQUEST_DOWNLOAD_URL" event
        // completes the mission while it is registered.
        if (event.eventName?.equals("REQUEST_DOWNLOAD_URL") == true) {
            // 下载地址请求完成
            if (event.success) {
                activity.setProgressResultDefault(success = true)
                bodyPart.pickCode = pickCode
                // The accepted code is saved on the body part through the DAO, so it is kept past
                // this mission.
                MailApp.getInstance2().daoSession.gdBodyPartDao.update(bodyPart)
                // 执行后续任务
                completeCallback?.invoke(bodyPart)
                // dataCallback runs only in body-part mode with a resolved account, after
                // completeCallback.
                account?.let {
                    dataCallback?.invoke(listOf(bodyPart), it, activity)
                }
                missionCompleted(true)
            } else {
                // 显示失败提示，且不消费任务
                val error = event.data
                if (error is SMException) {
                    // For DET_DISK_CHECK_PWD_ERROR the dialog is shown again with an error, and the mission
                    // stays open for another try.
                    if (error.getCode() == SMException.DET_DISK_CHECK_PWD_ERROR) {
                        this@NetDiskInputPwdCommand.showPwdDialog("密码错误，请检查后重新输入")
                    } else {
                        // Other SMException failures show the error but leave the mission open; a
                        // failure without an SMException shows a general load error.
                        activity.setProgressResultDefault(success = false, message = error.message)
                    }
                } else {
                    activity.setProgressResultDefault(success = false, message = activity.getString(R.string.data_load_fail))
                }
            }
        }
    }
}
