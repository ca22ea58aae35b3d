/*
 * Shows the result screen after a mailbox registration and signs the new mailbox in. The
 * registration type in the RegisterModel extra decides which texts and buttons appear. Sign-in
 * starts as soon as the activity is set up, and its outcome is tracked in loginStatus and
 * failedAttempts. Button taps record the wanted follow-up in pendingAction and go through
 * handleLoginStatus, which waits, retries or navigates. Results arrive in onAccountEvent: the bind
 * result comes straight from the coroutine, and the "refreshAccountSetting" result comes over
 * EventBus. Together they drive the move to the message list, the VIP center or the F+ flow.
 */
package com.sina.mail.controller.register

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.StrikethroughSpan
import android.view.View
import android.widget.Toast
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import app.account.AccountActionListener
import app.event.PlainResultEvent
import app.event.TextEvent
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.sina.mail.core.PasswordCredential
import com.sina.mail.newcore.account.AccountViewModel
import kotlinx.coroutines.launch
import app.ui.MessageListIntents
import app.mail.net.LogicLogger
import app.mail.net.OperatorConfigLoader
import com.google.android.material.button.MaterialButton
import com.google.gson.Gson
import com.sina.lib.common.BaseApp
import com.sina.lib.common.dialog.BaseAlertDialog
import com.sina.mail.controller.SMBaseActivity
import com.sina.mail.controller.vipcenter.VipCenterActivity
import com.sina.mail.free.R
import com.sina.mail.model.dao.GDAccount
import com.sina.mail.model.dao.HttpConfig
import com.sina.mail.model.dao.ImapConfig
import com.sina.mail.model.dao.SmtpConfig
import com.sina.mail.model.dvo.RegisterModel
import com.sina.mail.model.dvo.RegisterVipComboModel
import com.sina.mail.model.dvo.SMException
import com.umeng.socialize.ShareAction
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class RegisterSuccessActivity : SMBaseActivity() {

    /**
     * Read from the "k_register" extra in bindViews. When it is null, every sign-in attempt fails
     * at once and shows the error dialog.
     */
    private var registerModel: RegisterModel? = null
    /**
     * The address used for sign-in and for filtering account events. It is assigned only in
     * loginRegisteredAccount once the model is non-null. For types 1 and 4 it is the phone number
     * followed by the domain_sina_cn string.
     */
    private lateinit var registerEmail: String
    /**
     * Set once the user has asked to continue. A successful bind triggers navigation only while
     * this is true; otherwise the result is only stored in loginStatus.
     */
    private var loginRequested = false
    /**
     * Sign-in state as set in this class: 0 not started, 1 in progress, 2 bound, 3 failed.
     * handleLoginStatus retries on 0 or 3 and waits on 1.
     */
    private var loginStatus = 0
    /**
     * Shared count of failed binds and failed setting refreshes. The buttons and back stop
     * retrying at 3, and refresh retries stop at 5.
     */
    private var failedAttempts = 0
    /**
     * Becomes true only after a successful "refreshAccountSetting" event. The F+ flow waits for it
     * before opening the next screen.
     */
    private var fPlusLoading = false

    /**
     * Holds one of the companion constants PUSH_ACTION, VIP_CHARGE_ACTION or FPLUS_ACTION. A bind
     * result that arrives later replays this action.
     */
    private var pendingAction = 5  //普通登录 5, VIP开通 6, F+ 7

    override fun getLayoutId(): Int = R.layout.activity_register_success

    /**
     * Fills the layout for the registration type, then attaches the click listeners. A null model
     * or an unlisted type matches no branch, so the layout keeps its defaults.
     */
    override fun bindViews(savedInstanceState: Bundle?) {
        super.bindViews(savedInstanceState)

        // The key matches the one written by newIntent.
        registerModel = intent.extras?.getParcelable("k_register")

        when(registerModel?.registerType){
            // 微博字母邮箱
            5 -> {
                findViewById<AppCompatTextView>(R.id.registerSuccess_show_email)!!.run {
                    setBackgroundResource(R.drawable.bg_reg_success_tips_title)
                    text = "您的邮箱：" + registerModel?.email
                }

                findViewById<AppCompatTextView>(R.id.registerSuccess_tips)!!.run {
                    visibility = View.VISIBLE
                    text = getString(R.string.register_weibo_character_email_success_tip)
                }

                findViewById<MaterialButton>(R.id.registerSuccess_WeixinFavorite)!!.visibility = View.GONE
                findViewById<AppCompatTextView>(R.id.registerSuccess_gotoFPlus)!!.visibility = View.VISIBLE

            }

            // 微博手机号邮箱
            4 -> {
                findViewById<AppCompatTextView>(R.id.registerSuccess_show_email)!!.run {
                    setBackgroundResource(R.drawable.bg_reg_success_tips_title)
                    text = "您的手机号码邮箱：" + registerModel?.phoneNumber + getString(R.string.domain_sina_cn)
                }
                findViewById<AppCompatTextView>(R.id.registerSuccess_tips)!!.run {
                    visibility = View.VISIBLE
                    text = getString(R.string.register_weibo_phone_success_tips, registerModel!!.phoneNumber, registerModel!!.weiboOriginalEmail)
                }
                findViewById<MaterialButton>(R.id.registerSuccess_WeixinFavorite)!!.visibility = View.GONE
                findViewById<AppCompatTextView>(R.id.registerSuccess_gotoFPlus)!!.visibility = View.VISIBLE
            }

            // 微博VIP邮箱
            6 -> {
                findViewById<AppCompatTextView>(R.id.registerSuccess_show_email)!!.run {
                    setBackgroundResource(R.drawable.bg_reg_success_tips_title)
                    text = "您的邮箱：" + registerModel?.email
                }
                findViewById<AppCompatTextView>(R.id.registerSuccess_tips)!!.run {
                    visibility = View.VISIBLE
                    text = getString(R.string.register_weibo_vip_email_success_tip)
                }
                findViewById<MaterialButton>(R.id.registerSuccess_WeixinFavorite)!!.visibility = View.GONE
                findViewById<MaterialButton>(R.id.registerSuccess_vipPayNow)!!.visibility = View.VISIBLE
                findViewById<MaterialButton>(R.id.registerSuccess_vipTryout)!!.visibility = View.VISIBLE
                findViewById<MaterialButton>(R.id.registerSuccess_enter)!!.visibility = View.GONE
            }

            // Plain registration: only the address is shown, with no tips and no favorite button.
            0 -> {
                findViewById<AppCompatTextView>(R.id.registerSuccess_show_email)!!.text = "您的邮箱：" + registerModel?.email
                findViewById<AppCompatTextView>(R.id.registerSuccess_tips)!!.visibility = View.GONE
                findViewById<MaterialButton>(R.id.registerSuccess_WeixinFavorite)!!.visibility = View.GONE
            }

            // 手机号码邮箱
            1 -> {
                findViewById<AppCompatTextView>(R.id.registerSuccess_show_email)!!.run {
                    setBackgroundResource(R.drawable.bg_reg_success_tips_title)
                    setBackgroundResource(R.drawable.bg_reg_success_tips_title)
                    text = "您的手机号码邮箱：" + registerModel?.phoneNumber + getString(R.string.domain_sina_cn)
                }

                findViewById<AppCompatTextView>(R.id.registerSuccess_tips)!!.run {
                    visibility = View.VISIBLE
                    text = getString(R.string.register_phone_email_success_tips, registerModel!!.phoneNumber, registerModel!!.email)
                }
                findViewById<MaterialButton>(R.id.registerSuccess_WeixinFavorite)!!.visibility = View.VISIBLE
            }

            // 邮箱激活
            3 -> {
                findViewById<AppCompatTextView>(R.id.registerSuccess_title)!!.text = "邮箱激活成功"
                findViewById<AppCompatTextView>(R.id.registerSuccess_show_email)!!.run {
                    text = "您的邮箱：" + registerModel?.email
                }
                findViewById<AppCompatTextView>(R.id.registerSuccess_tips)!!.run {
                    visibility = View.GONE
                }
                findViewById<MaterialButton>(R.id.registerSuccess_WeixinFavorite)!!.run {
                    visibility = View.GONE
                }
                findViewById<AppCompatTextView>(R.id.registerSuccess_gotoFPlus)!!.run {
                    visibility = View.VISIBLE
                }
            }

            // VIP套餐注册
            2 -> {
                // This branch is reached only when registerType is 2, which already implies a
                // non-null model.
                if (registerModel == null) return
                findViewById<AppCompatTextView>(R.id.registerSuccess_show_email)!!.run {
                    text = SpannableStringBuilder().apply {
                        val s = "VIP套餐：${registerModel?.vipComboName}（${registerModel?.vipComboFee}元/月）"
                        append("您的邮箱：${registerModel?.email}").append('\n').append(s)
                        // A fixed combo description parsed locally. Its mailtype and originalFee
                        // drive the comparison and the struck-through text below.
                        val json = "{\n        \"mailtype\":5,\n        \"title\":\"至尊\",\n        \"fee\":49,\n        \"originalFee\":68,\n        \"userspace\":\n-1,        \"diskspace\":161061273600,\n        \"maxRecipientNumber\":500,\n        \"maxSmsNumber\":400,\n        \"tips\":\"误删恢复/7*24小时客服\"\n    }"
                        val model = Gson().fromJson(json, RegisterVipComboModel::class.java)
                        // 套餐与该档位一致时，追加划线的原价
                        if (registerModel!!.vipMailType == model.mailtype) {
                            val text = "${model.originalFee}元/月"
                            append(text)
                            // The span runs from length - text.length to length, so it covers only
                            // the text just appended.
                            setSpan(StrikethroughSpan(), length - text.length, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                        }
                    }
                }

                findViewById<AppCompatTextView>(R.id.registerSuccess_tips)!!.run {
                    visibility = View.GONE
                }
                findViewById<MaterialButton>(R.id.registerSuccess_WeixinFavorite)!!.run {
                    visibility = View.GONE
                }
                findViewById<MaterialButton>(R.id.registerSuccess_vipPayNow)!!.run {
                    visibility = View.VISIBLE
                }
                findViewById<MaterialButton>(R.id.registerSuccess_vipTryout)!!.run {
                    visibility = View.VISIBLE
                }
                findViewById<MaterialButton>(R.id.registerSuccess_enter)!!.run {
                    visibility = View.GONE
                }
            }
        }
        // Listeners are attached for every type; buttons hidden above simply cannot be tapped.
        findViewById<MaterialButton>(R.id.registerSuccess_vipPayNow)!!.setOnClickListener(this)
        findViewById<MaterialButton>(R.id.registerSuccess_vipTryout)!!.setOnClickListener(this)
        findViewById<MaterialButton>(R.id.registerSuccess_enter)!!.setOnClickListener(this)
        findViewById<MaterialButton>(R.id.registerSuccess_WeixinFavorite)!!.setOnClickListener(this)
        findViewById<AppCompatImageView>(R.id.btnBack)!!.setOnClickListener(this)
        findViewById<AppCompatTextView>(R.id.registerSuccess_gotoFPlus)!!.setOnClickListener(this)
    }

    /**
     * EventBus registration comes before the first sign-in so that later "refreshAccountSetting"
     * posts reach onAccountEvent. The isRegistered check avoids registering twice, which EventBus
     * rejects with an exception.
     */
    override fun initActivity(savedInstanceState: Bundle?) {
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this)
        loginRegisteredAccount()
    }

    /**
     * 按注册邮箱的域名匹配服务商配置，并发起绑定登录
     */
    private fun loginRegisteredAccount() {
        // Marks the sign-in as in progress, so a tap during the attempt only waits for the result.
        loginStatus = 1

        // Without a model there is nothing to sign in with: the attempt counts as a failure and
        // the generic dialog opens with an empty message.
        if (registerModel == null) {
            ++failedAttempts
            loginStatus = 3
            setProgressResultDefault()
            showLoginErrorDialog("")
            return
        }

        registerEmail = registerModel!!.email
        // Types 1 and 4 sign in with the phone-number address shown in bindViews, not with the
        // model's email.
        if (registerModel?.registerType == 1 || registerModel?.registerType == 4) {
            registerEmail = registerModel!!.phoneNumber
            registerEmail += getString(R.string.domain_sina_cn)
        }

        val pwd = registerModel!!.password
        val operators = OperatorConfigLoader.getInstance().operators
        // The domain is the second piece. For example, "a@b@c" gives the domain "b", and an
        // address without "@" gives one piece.
        val mailSplit = registerEmail.split("@")
        // A missing domain counts as a failure without a dialog, leaving loginStatus at 3 so the
        // next tap retries.
        if (mailSplit.size < 2) {
            ++failedAttempts
            loginStatus = 3
            return
        }

        val localPart = mailSplit[0]
        val singlePart = mailSplit[1]
        // The domain must equal an operator's domain exactly. The first match starts the sign-in and
        // returns. If nothing matches, the attempt counts as a failure, again with no dialog.
        for (op in operators) {
            if (singlePart == op.domain) {
                val imapConfig = ImapConfig(null, op.displayName, registerEmail, op.imapHost, op.imapSslPort, true, pwd)
                val httpConfig = HttpConfig(null, registerEmail, 0, pwd, "", 80, true)
                val smtpConfig = SmtpConfig(null, registerEmail, op.smtpHost, op.smtpSslPort, true, pwd)
                // Types 4, 5 and 6 are the registrations named isRegisterSinacnOrFreemail.
                val isRegisterSinacnOrFreemail = registerModel?.registerType == 6 || registerModel?.registerType == 5 || registerModel?.registerType == 4
                // The mailbox signs in through MailCore, as the login screen's performLogin does; the
                // result comes back as the bind event.
                lifecycleScope.launch {
                    val result = ViewModelProvider(this@RegisterSuccessActivity)[AccountViewModel::class.java]
                        .authNoThrow(PasswordCredential(registerEmail, pwd))
                    onAccountEvent(TextEvent("bindAccountCompleted", registerEmail, result.isSuccess, result.exceptionOrNull()))
                }
                hideKeyboard()
                return
            }
        }
        // No operator domain matched.
        ++failedAttempts
        loginStatus = 3
    }

    /**
     * Acts on a button or back press according to the sign-in state. Failed or unstarted sign-ins
     * are retried with a progress dialog. A running sign-in just waits, and the bind result
     * replays pendingAction. A bound account opens the next screen, except in the F+ flow before
     * the settings refresh has succeeded.
     */
    private fun handleLoginStatus(isOpenVip: Boolean, isOpenFPlus: Boolean) {
        LogicLogger.getInstance().logTagged("RegisterSuccess", " loginStatus: " + loginStatus + " loginFPlusLoading : " + fPlusLoading)
        when (loginStatus) {
            0, 3 -> {
                loginRequested = true
                showProgressDialog(true, "登录中")
                loginRegisteredAccount()
            }
            1 -> {
                //登录进行中，显示进度框，跳转动作等登录结果回来后再执行
                loginRequested = true
                showProgressDialog(true, "登录中")
            }
            2 -> {
                if (pendingAction == FPLUS_ACTION) {//F+登录流程：绑定成功-->刷新状态-->进UI
                    //刷新状态已经完成，直接进UI
                    if (fPlusLoading) {
                        openNextScreen(isOpenVip, isOpenFPlus)
                    } else {//等待刷新状态
                        showProgressDialog(true, "数据加载中")
                        loginRequested = true
                    }
                } else {//其他流程：绑定成功-->进UI
                    openNextScreen(isOpenVip, isOpenFPlus)
                }
            }
        }
    }

    /**
     * Only a type 2 registration with isOpenVip goes to the VIP center, and that branch neither
     * finishes this activity nor posts the finish event. Every other case opens the message list
     * for registerEmail and then finishes.
     */
    private fun openNextScreen(isOpenVip: Boolean, isOpenFplus: Boolean) {
        if (registerModel?.registerType == 2 && isOpenVip) {
            val authKey = VipCenterActivity.AuthKey.Auto(registerEmail)
            val intent = Intent(this, VipCenterActivity::class.java)
            intent.putExtra("authKey", authKey)
            startActivity(intent)
        } else {//进入邮件列表
            val intent = MessageListIntents.createListIntent(this, registerEmail)
            if (isOpenFplus) {//设置openFplus标志位
                // In the F+ case this screen stops receiving account events before the address is
                // handed over through the one-shot bundle.
                if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this)
                // The new address is stored under "kOpenFPlusFromRegister" so the list screen
                // opens F+ for it (it reads an email there).
                BaseApp.instance.oneShotBundle.bundle.putString("kOpenFPlusFromRegister", registerEmail)
            }

            if (intent != null) {
                // CLEAR_TOP removes activities above an existing instance of the target screen.
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                launchActivity(intent, 0)
            } else {
                Toast.makeText(this, "跳转失败，请重试", Toast.LENGTH_SHORT).show()
            }
            finish()
            // Posted after finish(), so it reaches other subscribers but not this activity.
            EventBus.getDefault().post(PlainResultEvent("registerSuccessFinishLoginActivity", true, null))
        }
    }

    /**
     * Positive just closes the dialog and leaves this screen open for another try. Negative
     * finishes the activity.
     */
    private fun showLoginErrorDialog(errMsg: String) {
        val builder = BaseAlertDialog.AlertDialogBuilder().apply {
            setTitle("账号登录失败")
            setMessage(errMsg)
            positiveRes = R.string.confirm
            negativeText = "返回登录页面"
            negativeListener = { finish() }
        }
        dialogManager.appoint(BaseAlertDialog.AlertDialogShower::class.java)
                .show(this, builder)

    }

    /**
     * Also called directly from the sign-in coroutine. Events for any other address are dropped by
     * the first check.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAccountEvent(event: TextEvent) {
        if (event.title != registerEmail) return
        if (event.eventName == "bindAccountCompleted") {
            setProgressResultDefault()
            if (event.success) {
                // Bound. The settings refresh requested next is what later sets fPlusLoading.
                loginStatus = 2
                // 刷新状态: the signed-in mailbox's settings (its F+ state) come back as "refreshAccountSetting".
                AccountActionListener.getInstance3().requestAccountSync(GDAccount().apply { email = registerEmail }, true)
                // When the user has not tapped anything yet, no navigation happens. The stored
                // status 2 lets a later tap go straight through handleLoginStatus.
                if (loginRequested) {
                    when (pendingAction) {
                        PUSH_ACTION -> handleLoginStatus(false, false)
                        FPLUS_ACTION -> handleLoginStatus(false, true)
                        VIP_CHARGE_ACTION -> handleLoginStatus(true, false)
                    }
                }
            } else {
                loginStatus = 3
                ++failedAttempts

                // Failures are counted even when nobody is waiting, but a dialog appears only
                // after a user request.
                if (loginRequested) {
                    var errMsg = ""
                    if (event.data is SMException) {
                        val e = event.data
                        errMsg = e.localizedMessage
                        // SAPI_LOGIN_ACTIVATE_MAIL_ERROR gets a plain notice with only a confirm button and
                        // returns early. The generic dialog with the "返回登录页面" option, which
                        // finishes the activity, is not shown.
                        if (e.code == SMException.SAPI_LOGIN_ACTIVATE_MAIL_ERROR) {
                            val builder = BaseAlertDialog.AlertDialogBuilder().apply {
                                setTitle("提示")
                                setMessage(errMsg)
                                positiveRes = R.string.confirm
                            }
                            dialogManager.appoint(BaseAlertDialog.AlertDialogShower::class.java)
                                    .show(this, builder)
                            return
                        }
                    } else if (event.data is Exception) {
                        // A non-SMException error shows its message, or an empty text when that
                        // message is null.
                        val e = event.data
                        errMsg = e.message ?: ""
                    }
                    showLoginErrorDialog(errMsg)
                }
            }

        } else if (event.eventName == "refreshAccountSetting") {
            // A refresh result that arrives while the account is not bound is ignored.
            if (loginStatus != 2) return
            setProgressResultDefault()
            if (event.success) {
                fPlusLoading = true

                // If F+ was not requested yet, only the flag is kept. A later F+ tap then opens
                // the next screen without waiting.
                if (loginRequested && pendingAction == FPLUS_ACTION) {//F+流程进UI，执行handleLoginStatus强制进UI
                    handleLoginStatus(false, true)
                }
            } else {
                fPlusLoading = false
                // The increment happens before the comparison. Starting from 0 failures, refreshes
                // 1 to 4 retry and the 5th shows the dialog. After two failed binds, only failures
                // 3 and 4 retry.
                if (++failedAttempts < 5) {
                    AccountActionListener.getInstance3().requestAccountSync(GDAccount().apply { email = registerEmail }, true)
                } else {
                    // Switching to PUSH_ACTION makes any later tap open the plain message list
                    // instead of waiting for F+ data.
                    pendingAction = PUSH_ACTION
                    val builder = BaseAlertDialog.AlertDialogBuilder().apply {
                        isCancelable = false
                        setTitle("获取账户信息失败")
                        setMessage("进入邮箱后，在设置 -> F+会员及增值服务 中可以购买相关权益")
                        positiveText = "进入邮箱"
                        positiveListener = {
                            pendingAction = PUSH_ACTION
                            handleLoginStatus(false, false)
                        }
                    }
                    dialogManager.appoint(BaseAlertDialog.AlertDialogShower::class.java)
                            .show(this, builder)
                }
            }
        }
    }

    /**
     * Back also tries to enter the mailbox while fewer than 3 failures have happened. At 3 or more
     * it falls back to the default back behaviour.
     */
    override fun onBackPressed() {
        pendingAction = PUSH_ACTION
        if (failedAttempts < 3) {
            handleLoginStatus(false, false)
        } else {
            super.onBackPressed()
        }
    }

    override fun onClick(v: View) {
        super.onClick(v)
        when (v.id) {
            // Same as the system back, but at 3 or more failures it finishes directly.
            R.id.btnBack -> {
                pendingAction = PUSH_ACTION
                if (failedAttempts < 3) {
                    handleLoginStatus(false, false)
                } else {
                    finish()
                }
            }
            // Both buttons open the plain message list. The trial button does not open the VIP
            // center.
            R.id.registerSuccess_enter,
            R.id.registerSuccess_vipTryout
            -> {
                pendingAction = PUSH_ACTION
                loginRequested = true
                if (failedAttempts < 3) {
                    handleLoginStatus(false, false)
                } else {
                    finish()
                }
            }

            // The F+ flow: after the bind it waits for the settings refresh, then opens the list
            // with the F+ flag set.
            R.id.registerSuccess_gotoFPlus -> {
                pendingAction = FPLUS_ACTION
                loginRequested = true
                if (failedAttempts < 3) {
                    handleLoginStatus(false, true)
                } else {
                    // At 3 or more failures no retry happens; the dialog lets the user return to
                    // the login page.
                    showLoginErrorDialog("登录失败请返回登录页，继续登录")
                }
            }

            // isOpenVip opens the VIP center only for a type 2 registration; otherwise the message
            // list is opened.
            R.id.registerSuccess_vipPayNow -> {
                pendingAction = VIP_CHARGE_ACTION
                loginRequested = true
                if (failedAttempts < 3) {
                    handleLoginStatus(true, false)
                } else {
                    showLoginErrorDialog("登录失败请返回登录页，继续登录")
                }
            }

            R.id.registerSuccess_WeixinFavorite -> {
                // The shared text is built from the model's phone number and email, as in the type
                // 1 tips.
                val favoriteText = getString(R.string.register_phone_email_success_to_weixin, registerModel!!.phoneNumber, registerModel!!.email)
                // Each share outcome only shows a toast and does not affect the sign-in state.
                val umShareListener = object : UMShareListener {
                    override fun onStart(share_media: SHARE_MEDIA) {}
                    override fun onResult(share_media: SHARE_MEDIA) {
                        showToast("收藏成功")
                    }

                    override fun onError(share_media: SHARE_MEDIA, throwable: Throwable) {
                        showToast("收藏失败")
                    }

                    override fun onCancel(share_media: SHARE_MEDIA) {
                        showToast("取消收藏")
                    }
                }
                ShareAction(this)
                        .setPlatform(SHARE_MEDIA.WEIXIN_FAVORITE)
                        .withText(favoriteText).setCallback(umShareListener).share()
            }
        }
    }

    /**
     * Unregisters so EventBus keeps no reference to the destroyed activity. The check covers the
     * F+ path, which has already unregistered in openNextScreen.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this)
    }

    companion object {
        /**
         * These values match pendingAction's initial 5 and the numbers in its field comment.
         */
        private const val PUSH_ACTION = 5 //普通登录
        private const val FPLUS_ACTION = 7
        private const val VIP_CHARGE_ACTION = 6
        /**
         * Puts the model under "k_register", the key that bindViews reads.
         */
        fun newIntent(context: Context, registerModel: RegisterModel): Intent {
            val intent = Intent(context, RegisterSuccessActivity::class.java)
            val b = Bundle()
            b.putParcelable("k_register", registerModel)
            intent.putExtras(b)
            return intent
        }
    }
}
