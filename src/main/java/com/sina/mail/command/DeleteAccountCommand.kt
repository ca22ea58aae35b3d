/*
 * Removes a mail account through the activity-scoped AccountViewModel on the top activity's
 * lifecycle scope. The work can be wrapped in a non-cancelable loading dialog tagged "logout".
 * Every outcome passes through missionCompleted, which posts an EmailResultEvent named
 * accountDeleteEvent carrying the success flag, any captured error and the account email. On a
 * successful removal in an app that is not ad-free, a requestResetAdMode StringEvent is also
 * posted.
 */
package com.sina.mail.command

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.sina.lib.common.command.BaseCommand
import com.sina.mail.MailApp
import com.sina.mail.core.MailAccount
import com.sina.mail.newcore.account.AccountViewModel
import app.event.EmailResultEvent
import app.event.StringEvent
import org.greenrobot.eventbus.EventBus

class DeleteAccountCommand(
    val account: MailAccount,
    val showLoadingDialog: Boolean = true
        ) : BaseCommand(true, account.email) {

    private val loadingTag = "logout"

    /**
     * Holds the failure from removeAccount. It stays null on success and when no activity is
     * available, so the result event then carries null.
     */
    var mError: Throwable? = null

    override fun execute(): Boolean {
        if (!super.execute())
            return false

        val topActivity = MailApp.getInstance().topActivity
        // Without a live activity there is no lifecycle scope or ViewModel owner, so the command
        // fails at once. It still returns true because execute did run.
        if (topActivity == null || topActivity.isFinishing || topActivity.isDestroyed){
            missionCompleted(false)
            return true
        }

        if (showLoadingDialog)
            topActivity.showLoading(
                cancelable = false,
                message = "请稍后...",
                tag = loadingTag
            )

        // launchWhenCreated suspends the block while the activity is below the CREATED state.
        topActivity.lifecycleScope.launchWhenCreated {

            val vm = ViewModelProvider(topActivity)[AccountViewModel::class.java]
            val result = vm.removeAccount(account)
            if (result.isSuccess){
                if (!MailApp.getInstance().isAdFree()){
                    //账号移除成功, 处理广告流程
                    EventBus.getDefault().post(StringEvent("requestResetAdMode", true, null))
                }
                if (showLoadingDialog) {
                    // missionCompleted runs only from the callback passed to dismissLoading, so
                    // the result event follows the dialog's closing message.
                    topActivity.dismissLoading(loadingTag, true, "操作成功") {
                        missionCompleted(true)
                    }
                } else {
                    missionCompleted(true)
                }

            }else{
                mError = result.exceptionOrNull()
                if (showLoadingDialog) {
                    topActivity.dismissLoading(loadingTag, false, "操作失败") {
                        missionCompleted(false)
                    }
                } else {
                    missionCompleted(false)
                }
            }
        }

        return true
    }

    override fun missionCompleted(success: Boolean) {
        super.missionCompleted(success)
        EventBus.getDefault().unregister(this)

        val evt = EmailResultEvent("accountDeleteEvent", success, mError, account.email)
        EventBus.getDefault().post(evt)
    }
}
