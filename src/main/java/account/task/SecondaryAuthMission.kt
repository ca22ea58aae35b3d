/*
 * Drives a secondary authentication step for one mailbox, identified either by a GDAccount or by
 * an HttpConfig alone. execute subscribes to the EventBus and asks the AccountManager to run a
 * SecondaryAuthFMAT; the reply arrives as a TextEvent named secondaryAuth. A successful reply
 * carries a page string that is opened in a web view with a JS handler for the result, and a
 * failed reply completes the mission. A back press in that web view, seen as a StringPair event,
 * also fails it. missionCompleted unsubscribes and posts a secondaryAuthCompleted TextEvent with
 * the email, the outcome and failureInfo.
 */
package account.task

import app.account.AccountManager
import app.event.StringPair
import app.event.TextEvent
import app.mission.Mission
import app.task.TaskKey
import com.sina.lib.common.util.SMLogger
import com.sina.mail.MailApp
import com.sina.mail.controller.CommonWebViewActivity
import com.sina.mail.controller.CommonWebViewManager
import com.sina.mail.free.R
import com.sina.mail.model.asyncTransaction.http.SecondaryAuthFMAT
import com.sina.mail.model.dao.GDAccount
import com.sina.mail.model.dao.HttpConfig
import com.sina.mail.model.dvo.SMException
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SecondaryAuthMission : Mission {

    var account: GDAccount? = null
    val httpConfig: HttpConfig
    /**
     * Set only on the failing paths and sent along with the completion event; it stays null when
     * the mission succeeds.
     */
    var failureInfo: Any? = null

    constructor(account: GDAccount) : super(true,null) {
        this.account = account
        httpConfig = account.httpConfig
    }

    /**
     * With only an HttpConfig, account stays null, so execute takes the HttpConfig branch.
     */
    constructor(httpConfig: HttpConfig) : super(true,null) {
        this.httpConfig = httpConfig
    }

    override fun execute(): Boolean {
        if (!super.execute())  {
            SMLogger.getInstance().logDebug("AuthSecondary", "有正在执行的任务：" + account?.email)
            return false
        }

            // This registration pairs with the unregister in missionCompleted, which every path
            // below eventually reaches.
            EventBus.getDefault().register(this)
            val smBaseActivity = MailApp.getInstance().currentActivity
            // Without a current activity there is nowhere to show the web view, so the mission
            // fails at once; execute still returns true.
            if(smBaseActivity == null) { missionCompleted(false); return true }

            if (smBaseActivity != null) {
                // When an account is present its request is sent and execute returns here. The
                // HttpConfig request below runs only when account is null.
                account?.let {
                    val handler = AccountManager.getInstance()
                    handler.execute2(SecondaryAuthFMAT(
                                TaskKey("requestSecondaryAuth", it.email), it, handler, true
                            ))
                    return@execute true
                }
                val handler = AccountManager.getInstance()
                handler.execute2(
                        SecondaryAuthFMAT(
                                TaskKey("requestSecondaryAuth", httpConfig.email), httpConfig, handler, true
                        ))
            } else {
                missionCompleted(false)
            }

        return true
    }

    override fun missionCompleted(succeed: Boolean) {
        super.missionCompleted(succeed)
        EventBus.getDefault().unregister(this)

        val accountEvent = TextEvent("secondaryAuthCompleted", httpConfig.email, succeed, failureInfo)
        EventBus.getDefault().post(accountEvent)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAccountEvent(event: TextEvent) {
        // Replies are matched both by event name and by the mailbox email carried in the title
        // field.
        if (event.eventName!= "secondaryAuth" || event.title != httpConfig.email ) return

        val smBaseActivity = MailApp.getInstance().currentActivity
        // With no current activity the mission fails, and the next line stops the handler before
        // the web view step.
        smBaseActivity?: missionCompleted(false)
        smBaseActivity?: return

        if (event.success) {
            val accountStr = event.data as String
            CommonWebViewManager.INSTANCE.from(MailApp.getInstance())
                    .registerJsHandler("onSecondaryAuthResult", SecondaryAuthCallback(smBaseActivity, this))
                    .startCommonWebViewActivity(smBaseActivity, smBaseActivity.getString(R.string.secondary_auth), accountStr, -2L, false)
        } else {
            // SAPI_SECONDARY_AUTH_ALREADY_SUCCEEDED completes the mission as succeeded. Any other failure keeps its
            // data as failureInfo.
            if (event.data is SMException &&
                    event.data.code == SMException.SAPI_SECONDARY_AUTH_ALREADY_SUCCEEDED){
                missionCompleted(true)
            } else {
                failureInfo = event.data
                missionCompleted(false)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAccountEvent(event: StringPair) {
        if (CommonWebViewActivity::class.java.simpleName == event.key) {
            if ("onBackPressed" == event.value) {
                failureInfo  = SMException.generateException(SMException.ERROR_TRIGGER, MailApp.getInstance().getString(R.string.secondary_auth_fail), true)
                missionCompleted(false)
            }
        }
    }
}
