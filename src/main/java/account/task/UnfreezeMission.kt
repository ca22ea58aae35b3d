/*
 * Tells the user that a mailbox is frozen and offers to unfreeze it. execute first posts an
 * unFreezeAuthCompleted TextEvent marked as failed with a login error. Then, if an activity is in
 * front, it shows an alert whose message contains a tappable terms title; its buttons and cancel
 * action go to listener objects that receive this mission. With no current activity the mission
 * completes as failed and no dialog appears. Once the dialog is shown, nothing in execute
 * completes the mission.
 */
package account.task

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import app.event.TextEvent
import app.mission.Mission
import com.sina.lib.common.dialog.BaseAlertDialog
import com.sina.lib.common.util.SMLogger
import com.sina.mail.MailApp
import com.sina.mail.command.UnfreezeCancelListener
import com.sina.mail.command.UnfreezeNegativeListener
import com.sina.mail.command.UnfreezePositiveListener
import com.sina.mail.free.R
import com.sina.mail.model.dao.HttpConfig
import com.sina.mail.model.dvo.SMException
import org.greenrobot.eventbus.EventBus

class UnfreezeMission(val httpConfig: HttpConfig) :
    Mission(true, null) {

    override fun execute(): Boolean {
        if (!super.execute()) {
            SMLogger.getInstance()
                .logDebug("UnfreezeCommand", "UnfreezeProcessCommand 正在执行任务")
            return false
        }

        // The failure event is posted before the dialog, whatever the user later chooses in it.
        val e = SMException.generateException(SMException.ERROR_TRIGGER, "登录失败请重试", true)
        val accountEvent = TextEvent(
            "unFreezeAuthCompleted",
            httpConfig.email,
            false,
            e
        )
        EventBus.getDefault().post(accountEvent)

        SMLogger.getInstance().logDebug("UnfreezeCommand", "execute")

        val sMBaseActivity = MailApp.getInstance().currentActivity
        sMBaseActivity ?: missionCompleted(false)

        sMBaseActivity?.let {
            val tosTitle = it.getString(R.string.protocol_tos_title)
            // The span end is derived from the title's length, so an 8-character title covers
            // indices 11 to 19, end exclusive. Changing the lead-in text means changing 11 as
            // well.
            val message = SpannableStringBuilder().apply {
                append("由于长时间未登录，依据")
                append(tosTitle)
                append("，您的邮箱已被冻结，即将进入清理流程。\n如果您的邮箱中有重要资料，请尽快申请解冻。")
                // The title follows the 11-character lead-in text
                setSpan(
                    TosLinkSpan(it, tosTitle),
                    11,
                    tosTitle.length + 11,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }

            val builder = BaseAlertDialog.AlertDialogBuilder()
            with(builder) {
                setTitle("邮箱已被冻结")
                setMessage(message)
                setPositiveText("立即解冻")
                setNegativeText("取消")
                positiveColor = R.color.unfreeze_dialog_positive_btn
                // LinkMovementMethod is what lets a tap on the TosLinkSpan inside the message
                // reach its onClick.
                movementMethod = LinkMovementMethod.getInstance()
                positiveListener = UnfreezePositiveListener(it, this@UnfreezeMission)
                negativeListener = UnfreezeNegativeListener(this@UnfreezeMission)
                cancelListener = UnfreezeCancelListener(this@UnfreezeMission)
            }
            it.dialogManager.appoint(BaseAlertDialog.AlertDialogShower::class.java).show(it, builder)
        }
        return true
    }

    override fun missionCompleted(succeed: Boolean) {
        super.missionCompleted(succeed)
        SMLogger.getInstance()
            .logDebug("UnfreezeCommand", "missionCompleted succeed: $succeed")
    }
}
