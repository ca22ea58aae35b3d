/*
 * Sends a phone verification request for one account and waits on the EventBus for the answer.
 * execute subscribes the mission, shows a progress dialog and hands account, phone and code to the
 * MessageManager for the named protocol. onEvent handles the matching EmailResultEvent. On success
 * it reposts a completion event and opens the compose screen for the stored message; on failure it
 * maps the error code to a text and shows it in a dialog. Both branches end in missionCompleted,
 * which unsubscribes.
 */
package account.task

import android.content.Intent
import app.account.MessageManager
import app.event.EmailResultEvent
import app.mission.Mission
import com.afollestad.materialdialogs.MaterialDialog
import com.sina.mail.MailApp
import com.sina.mail.controller.compose.MessageComposeActivity
import com.sina.mail.model.dao.GDAccount
import com.sina.mail.model.dvo.SMException
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class PhoneVerifyMission(
        val account: GDAccount,
        val phone: String,
        val code: String,
        val messageId: Long) :
        Mission(false, "${System.currentTimeMillis()}") {

    override fun execute(): Boolean {
        if (!super.execute()) return false
        // EventBus throws if the same subscriber registers twice, so the isRegistered check guards
        // a repeated execute; registering before the request goes out means an early reply is not
        // missed.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)

        val smBaseActivity = MailApp.getInstance().currentActivity
        smBaseActivity?.showProgressDialogDefault(false)

        MessageManager.forProtocol("protocalFreeMailAPI").onAccountInfo(account, phone, code)
        return true
    }

    override fun missionCompleted(succeed: Boolean) {
        super.missionCompleted(succeed)
        if(EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this)
    }


    //EventBus Implement
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: EmailResultEvent) {
        // Replies for other accounts or other requests are ignored, so the progress dialog stays
        // up until the matching reply arrives.
        if(event.email != account.email) return
        if (event.eventName != "requestVerifyPhone") return
        val smBaseActivity = MailApp.getInstance().currentActivity
        smBaseActivity?.setProgressResultDefault()

        if (event.success) {
            val repostEvent = EmailResultEvent("requestVerifyComplete", true, null, account.email)
            EventBus.getDefault().post(repostEvent)
            MailApp.getInstance().currentActivity?.let {
                val intent = Intent(MailApp.getInstance(), MessageComposeActivity::class.java)
                intent.apply {
                    putExtra("mailPkey", messageId)
                    putExtra("action", "actionEditMail")
                    it.startActivity(this)
                }
            }
            missionCompleted(true)
        } else {
            // A failure that is not an SMException gets a generic text, and an unknown code falls
            // back to the exception's own localized message.
            val errorMsg = if (event.data !is SMException) "设置失败" else when (event.data.code){
                10210 -> "验证码已过期，请重新获取验证码"
                10211 -> "验证码错误，请重新输入验证码"
                10213 -> "系统尚未收到上行短信验证码，请稍后重试"
                10216 -> "验证次数过多, 请10分钟后再试"
                10534 -> "设置手机失败，请重试"
                else -> event.data.localizedMessage
            }

            MailApp.getInstance().currentActivity?.run {
                val builder = MaterialDialog.Builder(this).content(errorMsg).positiveText("确定")
                this.setDialog(builder.build())
            }
            missionCompleted(false)
        }
    }
}
