/*
 * Shows a phone number, an SMS text and a destination number taken from a parcelable model passed
 * in the intent. The user can open the system SMS composer prefilled with them, or press Complete
 * to start either an SMS-phone setting task or a phone verification task, depending on the model's
 * type. The activity registers with the default EventBus in initActivity and unregisters in
 * onDestroy. Task results arrive as events filtered by account email, and a matching completion
 * event closes the screen.
 */
package com.sina.mail.controller.fplus

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.TextView

import com.sina.lib.common.util.SMLogger
import com.sina.mail.MailApp
import com.sina.mail.controller.SMBaseActivity
import com.sina.mail.free.R
import com.sina.mail.model.dao.GDAccount
import com.sina.mail.model.dvo.FplusAndSendMailModel

import app.util.helpers.StringHelper
import account.task.SetSmsPhoneTask
import account.task.PhoneVerifyMission
import app.event.EmailResultEvent
import app.event.StringEvent

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class FPlusAndSendMailUploadMessageActivity : SMBaseActivity() {
    lateinit var account: GDAccount
    var model: FplusAndSendMailModel? = null

    override fun getLayoutId(): Int = R.layout.activity_fplus_and_send_mail_upload_message

    override fun bindViews(savedInstanceState: Bundle?) {
        super.bindViews(savedInstanceState)
        // All three buttons use this activity as listener, so their clicks are dispatched by id in
        // onClick below.
        findViewById<View>(R.id.uploadMessage_quickSend)!!.setOnClickListener(this)
        findViewById<View>(R.id.uploadMessage_Complete)!!.setOnClickListener(this)
        findViewById<View>(R.id.btnBack)!!.setOnClickListener(this)
    }

    @SuppressLint("SetTextI18n")
    override fun initActivity(savedInstanceState: Bundle?) {
        model = intent.extras?.getParcelable<FplusAndSendMailModel>("k_model")

        // Falls back to a bare account holding only the email extra when no stored row matches, so
        // the email filtering in the event handlers still has a value to compare.
        account = MailApp.getInstance().daoSession.gdAccountDao.load(model?.accountId)
            ?: GDAccount().apply { email = intent.getStringExtra("account_email") }

        // With a null model these labels end in the text "null", because string concatenation of a
        // null value produces that.
        findViewById<TextView>(R.id.uploadMessage_send_number)!!.text = "请使用手机：" + model?.phoneNumber
        findViewById<TextView>(R.id.uploadMessage_upload_message)!!.text = "编辑短信：" + model?.uploadMessage
        findViewById<TextView>(R.id.uploadMessage_upload_number)!!.text = "发送到：" + model?.uploadNumber

        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    override fun onClick(v: View) {
        super.onClick(v)

        when (v.id) {
            R.id.btnBack -> {
                finish()
            }
            R.id.uploadMessage_Complete -> {
                // Type 1 runs the SMS-phone setting task; any other value runs phone verification
                // with the model's messagePky. A missing model or phone number returns without
                // starting either task.
                if (model?.type == 1) {
                    SetSmsPhoneTask(account, model?.phoneNumber ?: return, "").execute()
                } else {
                    PhoneVerifyMission(
                        account,
                        model?.phoneNumber ?: return,
                        "",
                        model!!.messagePky).execute()
                }
            }
            R.id.uploadMessage_quickSend -> {
                try {
                    // The smsto URI and sms_body extra prefill recipient and text; if
                    // startActivity throws, the catch shows a toast and logs the error.
                    val uri = Uri.parse("smsto:" + model?.uploadNumber)
                    val send_message = Intent(Intent.ACTION_SENDTO, uri)
                    send_message.putExtra("sms_body", model?.uploadMessage)
                    startActivity(send_message)
                } catch (e: Exception) {
                    showToast("无法跳转到发送短信界面")
                    StringHelper.logErrorMessage(e, "error: ", SMLogger.getInstance(), "JumpSendMessageError")
                }
            }
            else -> {
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: StringEvent) {
        // Events for other accounts are ignored, and finish is skipped when the activity is
        // already closing.
        if (event.text != account.email) return
        if (event.eventName == "requestSmsSettingComplete") {
            if (!isFinishing && !isDestroyed) {
                finish()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventBySend(event: EmailResultEvent) {
        if (event.email != account.email) return
        if (event.eventName == "requestVerifyComplete") {
            // Only a successful verification closes the screen; a failed one leaves it open.
            if (event.success) {
                if (!isFinishing && !isDestroyed) {
                    finish()
                }
            }
        }
    }
}
