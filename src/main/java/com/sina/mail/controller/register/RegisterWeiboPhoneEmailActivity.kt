/*
 * Confirms creating a mailbox for a Weibo-authorized user, with the address formed from the phone
 * number followed by the domain_sina_cn string. bindViews shows that address and a terms line with
 * three clickable links, and routes button clicks to onClick. The create button runs
 * WeiboAuthCreateAccountCommand only once the terms checkbox is ticked and otherwise shows an
 * alert. While alive, the activity listens on the default EventBus and closes on finish events,
 * successful result events or character-finish events.
 */
package com.sina.mail.controller.register

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView

import com.google.android.material.button.MaterialButton
import com.sina.lib.common.dialog.BaseAlertDialog
import com.sina.mail.command.WeiboAuthCreateAccountCommand
import com.sina.mail.controller.SMBaseActivity
import com.sina.mail.controller.login.LoginActivity
import com.sina.mail.controller.webview.DetailPreviewsWebViewActivity
import com.sina.mail.free.R
import com.sina.mail.model.dvo.RegisterModel

import app.event.PlainResultEvent

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class RegisterWeiboPhoneEmailActivity : SMBaseActivity() {

    /**
     * Extras are read lazily on first access, once the intent is available. A missing phone or
     * token becomes an empty string.
     */
    private val phone by lazy { intent.getStringExtra("k_phone") ?: "" }
    private val weiboToken by lazy { intent.getStringExtra("k_weibo_token") ?: "" }

    private val shouldJumpLoginActivity by lazy { intent.getBooleanExtra("K_SHOULD_JUMP_LOGIN_ACTIVITY", false) }


    companion object {
        /**
         * Writes the three extras under the exact keys the lazy fields read, so use it rather than
         * building the intent by hand.
         */
        @JvmStatic
        fun createIntent(context: Context, phone: String, weiboToken: String, shouldJumpLoginActivity: Boolean = false): Intent {
            val intent = Intent(context, RegisterWeiboPhoneEmailActivity::class.java)
            intent.putExtra("k_phone", phone)
            intent.putExtra("k_weibo_token", weiboToken)
            intent.putExtra("K_SHOULD_JUMP_LOGIN_ACTIVITY", shouldJumpLoginActivity)
            return intent
        }
    }


    override fun getLayoutId() = R.layout.activity_register_weibo_phone_email

    @SuppressLint("SetTextI18n")
    override fun bindViews(savedInstanceState: Bundle?) {
        super.bindViews(savedInstanceState)
        findViewById<LinearLayout>(R.id.llRegisterWeiboAuthTitle)!!.visibility = View.VISIBLE
        // Shows the phone value immediately followed by the domain string, the same address that
        // onClick later sends as the email.
        findViewById<AppCompatTextView>(R.id.registerWeibo_tv_phone)!!.text = "${phone}${getString(R.string.domain_sina_cn)}"
        findViewById<AppCompatTextView>(R.id.registerWeibo_tv_changeAccount)!!.setOnClickListener(this)
        findViewById<AppCompatImageView>(R.id.btnBack)!!.setOnClickListener(this)
        findViewById<MaterialButton>(R.id.registerWeibo_bt_crate)!!.setOnClickListener(this)


        findViewById<LinearLayout>(R.id.llRegTos)!!.visibility = View.VISIBLE
        // The three link ranges are fixed character offsets into the register_tos text: 7 to 19,
        // 20 to 32, and 33 to the end. Rewording or translating that string means moving them, and
        // a string shorter than 33 characters makes setSpan throw.
        val sb = SpannableStringBuilder()
        sb.append(getString(R.string.register_tos))
        val span = object : ClickableSpan() {
            override fun onClick(widget: View) {
                startActivity(
                    DetailPreviewsWebViewActivity.createIntent(this@RegisterWeiboPhoneEmailActivity, getString(R.string.register_network_protocol_url), getString(R.string.register_network_protocol_title))
                )
            }
        }
        sb.setSpan(span, 7, 19, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        val span1 = object : ClickableSpan() {
            override fun onClick(widget: View) {
                startActivity(
                    DetailPreviewsWebViewActivity.createIntent(this@RegisterWeiboPhoneEmailActivity, getString(R.string.protocol_tos_filename), getString(R.string.protocol_tos_title))
                )
            }
        }
        sb.setSpan(span1, 20, 32, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        val span2 = object : ClickableSpan() {
            override fun onClick(widget: View) {
                // The privacy policy path is built by formatting the assets_path string with the
                // file name, unlike the other two links, which pass their strings directly.
                startActivity(
                    DetailPreviewsWebViewActivity.createIntent(this@RegisterWeiboPhoneEmailActivity, getString(R.string.assets_path, getString(R.string.protocol_privacy_policy_filename)), getString(R.string.protocol_privacy_policy_title))
                )
            }
        }
        sb.setSpan(span2, 33, sb.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        findViewById<AppCompatTextView>(R.id.tvRegTos)!!.text = sb
        // LinkMovementMethod is what makes the ClickableSpans respond to taps; without it the text
        // renders but clicks do nothing.
        findViewById<AppCompatTextView>(R.id.tvRegTos)!!.movementMethod = LinkMovementMethod.getInstance()
    }


    override fun initActivity(savedInstanceState: Bundle?) {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    /**
     * super.onClick runs first so SMBaseActivity's own handling comes before these cases. Ids not
     * listed here are ignored.
     */
    override fun onClick(v: View) {
        super.onClick(v)
        when (v.id) {
            R.id.registerWeibo_bt_crate -> {
                // With the terms box unchecked, only an alert with a confirm button is shown
                // through dialogManager, and no account is created.
                if (!findViewById<AppCompatCheckBox>(R.id.cbRegTos)!!.isChecked) {
                    val msg = getString(R.string.register_agree_protocol)
                    BaseAlertDialog.AlertDialogBuilder().apply {
                        this.message = msg
                        this.positiveRes = R.string.confirm
                    }.let {
                        dialogManager.appoint2(BaseAlertDialog.AlertDialogShower::class.java).show(
                            this, it
                        )
                    }
                } else {
                    // A fresh model is built on each tap. Its email is the phone plus the same
                    // domain string shown in bindViews.
                    val registerModel: RegisterModel = RegisterModel(4)
                    registerModel.phoneNumber = phone
                    registerModel.weiboToken = weiboToken
                    registerModel.email = phone + getString(R.string.domain_sina_cn)
                    WeiboAuthCreateAccountCommand(registerModel).execute()
                }
            }
            R.id.registerWeibo_tv_changeAccount -> {
                // finish runs in both branches, so this always leaves the screen. LoginActivity is
                // started only when the launch flag asked for it.
                if (shouldJumpLoginActivity) {
                    startActivity(Intent(this, LoginActivity::class.java))
                }
                finish()
            }
            R.id.btnBack -> {
                finish()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: PlainResultEvent) {
        // Any of these names closes the screen, and registerResult does so only when success is
        // true. The MAIN thread mode makes finish run on the UI thread whichever thread posted the
        // event.
        when (event.eventName) {
            "registerFinish" -> finish()
            "registerResult" -> {
                if (event.success) {
                    finish()
                }
            }
            "registerWeiboCharacterFinish" -> finish()
        }
    }
}
