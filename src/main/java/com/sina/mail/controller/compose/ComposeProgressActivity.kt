/*
 * Shows a progress screen while a draft is sent, then turns it into a success or failure result
 * when the matching send-complete event arrives. initActivity reads the draft key, tints the
 * Lottie animation and starts its sending segment, registers for sticky EventBus events, and loads
 * an ad. onMessageEvent filters events by the draft key, removes the consumed sticky event and
 * calls showSendResult. On failure it also passes the error to showSendError, which reads the
 * draft's account on the IO dispatcher and picks a dialog by error code. onDestroy unregisters
 * from the bus and stops the ad and animation.
 */
package com.sina.mail.controller.compose

import android.animation.Animator
import android.os.Bundle
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieProperty
import com.airbnb.lottie.model.KeyPath
import com.airbnb.lottie.value.LottieValueCallback
import app.ad.loader.AdDismissListener
import app.ad.loader.AdLoaderManager
import app.compose.listeners.ComposeBackClickListener
import app.event.StringEvent
import app.util.common.CommonUtils
import app.widget.anim.LottieTint
import androidx.lifecycle.lifecycleScope
import com.sina.lib.common.dialog.BaseAlertDialog
import com.sina.mail.controller.CommonWebViewActivity
import com.sina.mail.controller.SMBaseActivity
import com.sina.mail.core.MailCore
import com.sina.mail.core.NetworkException
import com.sina.mail.core.SimpleMsgException
import com.sina.mail.fmcore.ApiException
import com.sina.mail.fmcore.FMAuthorizer
import com.sina.mail.newcore.GlobalErrorHandler
import com.sina.mail.util.RsaCrypto
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.sina.mail.free.R
import com.sina.mail.R as MailR
import com.sina.lib.common.R as CommonR
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ComposeProgressActivity : SMBaseActivity(), Animator.AnimatorListener {

    companion object {
        const val DEFAULT_VALUE = 0
    }

    /**
     * Set by showSendResult and read by the ad dismiss listener; while it is false, dismissing the
     * ad leaves this screen open so the result can still arrive.
     */
    private var sendDone: Boolean = false
    /**
     * Compared with event.text in onMessageEvent; when the extra is missing, only an event whose
     * text is also null matches.
     */
    private var messageKey: String? = null
    /**
     * Loads the ad in initActivity; its head, if any, is destroyed in onDestroy.
     */
    private val adManager = AdLoaderManager()

    override fun getLayoutId(): Int {
        return R.layout.activity_compose_progress
    }

    override fun initActivity(savedInstanceState: Bundle?) {

        // The uuid of the draft being sent; null when the extra is absent.
        messageKey = intent.getStringExtra("keyMessageKey")

        findViewById<AppCompatTextView>(MailR.id.composeProgressClose).setOnClickListener(ComposeBackClickListener(this@ComposeProgressActivity))

        val lottieDelegate = LottieTint.LottieDelegate(findViewById<LottieAnimationView>(MailR.id.composeProgressLottieView))

        // Each theme attribute is first resolved to a resource id and then to a color, so the
        // animation follows the current theme.
        val colorValuePrimary = ContextCompat.getColor(this, CommonUtils.resolveAttrResourceId(theme, CommonR.attr.colorPrimary))
        val colorValueSurface = ContextCompat.getColor(this, CommonUtils.resolveAttrResourceId(theme, CommonR.attr.colorSurface))
        val colorValueError = ContextCompat.getColor(this, CommonUtils.resolveAttrResourceId(theme, CommonR.attr.colorError))

        // One callback per color is shared by several key paths; the "**" wildcard matches any
        // depth of nested layers under the named layer.
        val colorCallbackPrimary = LottieValueCallback(colorValuePrimary)
        val colorCallbackSurface = LottieValueCallback(colorValueSurface)

        // Tint the animation layers with the theme colors
        lottieDelegate.addValueCallback(KeyPath("HighLightArrow", "**"), LottieProperty.COLOR, colorCallbackSurface)
        lottieDelegate.addValueCallback(KeyPath("ProgressBarBG", "**"), LottieProperty.COLOR, colorCallbackPrimary)
        lottieDelegate.addValueCallback(KeyPath("Arrow", "**", "Fill"), LottieProperty.COLOR, colorCallbackPrimary)
        lottieDelegate.addValueCallback(KeyPath("Background", "**", "Fill"), LottieProperty.COLOR, colorCallbackPrimary)
        lottieDelegate.addValueCallback(KeyPath("ProgressBar", "**", "Stroke"), LottieProperty.STROKE_COLOR, colorCallbackPrimary)

        // Play the sending segment of the animation until the result arrives
        findViewById<LottieAnimationView>(MailR.id.composeProgressLottieView).setMinAndMaxProgress(0f, 0.615f)
        findViewById<LottieAnimationView>(MailR.id.composeProgressLottieView).playAnimation()

        // EventBus throws if the same subscriber registers twice, so check first. Registered once
        // the sending segment plays: a send that ended before this screen opened is delivered here
        // (its event is sticky) and turns the animation to its result.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }

        // The listener closes the screen only after a result has been shown; a dismissal before
        // that keeps the user on the progress screen.
        adManager.loadAds(this, "002008", object : AdDismissListener {
            override fun onAdDismiss() {
                if (sendDone) {
                    onBackPressed()
                }
            }
        }, false)
    }

    /**
     * Marks the send as done, sets the tip text and narrows the animation to the result segment:
     * 0.715 to 0.797 for success, 0.806 to 0.922 for failure.
     */
    private fun showSendResult(success: Boolean) {
        sendDone = true
        if (success) {
            findViewById<AppCompatTextView>(MailR.id.composeProgressTips).text = getString(R.string.send_success)
            // A running animation picks up the new min and max range as it goes; a stopped one,
            // for example one that already reached 0.615, must also be restarted, because changing
            // the range alone does not play it.
            if (findViewById<LottieAnimationView>(MailR.id.composeProgressLottieView).isAnimating) {
                findViewById<LottieAnimationView>(MailR.id.composeProgressLottieView).setMinAndMaxProgress(0.715f, 0.797f)
            } else {
                findViewById<LottieAnimationView>(MailR.id.composeProgressLottieView).setMinAndMaxProgress(0.715f, 0.797f)
                findViewById<LottieAnimationView>(MailR.id.composeProgressLottieView).playAnimation()
            }
            findViewById<LottieAnimationView>(MailR.id.composeProgressLottieView).addAnimatorListener(this)
        } else {
            findViewById<AppCompatTextView>(MailR.id.composeProgressTips).text = getString(R.string.send_fail)
            // The range is set first, and playback starts only if the sending segment has already
            // stopped.
            findViewById<LottieAnimationView>(MailR.id.composeProgressLottieView).setMinAndMaxProgress(0.806f, 0.922f)

            if (!findViewById<LottieAnimationView>(MailR.id.composeProgressLottieView).isAnimating) {
                findViewById<LottieAnimationView>(MailR.id.composeProgressLottieView).playAnimation()
            }
            findViewById<LottieAnimationView>(MailR.id.composeProgressLottieView).addAnimatorListener(this)
        }
    }

    /**
     * The refusal's reason, as the first commit's ComposeProgressExt gives it: a mailbox at risk is
     * asked to bind a phone, one not activated is told so, and any other refusal shows its own text
     * unless the account's handler (sign-in, unfreeze) takes it. A network failure keeps 发送失败 alone.
     */
    private fun showSendError(draftUuid: String, error: Throwable) {
        // Later checks test the normalized error, but handleAccountError further down still
        // receives the original throwable.
        val e = GlobalErrorHandler.normalizeError(error)
        // Continues only for an ApiException, or for a SimpleMsgException that is not a
        // NetworkException; every other normalized error returns without a dialog.
        if (e !is ApiException && (e !is SimpleMsgException || e is NetworkException)) return
        // Null for a SimpleMsgException, so such an error matches none of the code branches and
        // falls through to the account handler.
        val code = (e as? ApiException)?.code
        lifecycleScope.launch {
            // The draft stays after a failed send; its account is read off the main thread.
            val account = withContext(Dispatchers.IO) { MailCore.localDraftRepo.getDraft(draftUuid)?.meta?.account } ?: return@launch
            // Branches are tested in order, so a known code takes precedence over the account
            // handler; when getDraft returns null or its meta has no account, the coroutine has
            // already returned and no dialog shows.
            when {
                // 发件人账户状态异常
                code == ApiException.SEND_MAIL_MOBILE_VERIFICATION -> showSendErrorDialog(getString(R.string.account_security_risk), getString(R.string.settings_bind_mobile)) {
                    // The confirm starts a new coroutine that fetches the account's token on IO;
                    // if the profile is not an FMAuthorizer, the IllegalArgumentException is
                    // caught by runCatching and a toast shows its message.
                    lifecycleScope.launch {
                        runCatching {
                            val token = withContext(Dispatchers.IO) {
                                (MailCore.getProfileByEmail(account) as? FMAuthorizer ?: throw IllegalArgumentException()).getToken(account)
                            }
                            // The token is RSA-encrypted with a fixed public key, and the result
                            // fills the token parameter of the page URL.
                            val url = String.format(
                                "https://security.example/mobile/index?entry=freemail&token=%s",
                                RsaCrypto.encrypt(
                                    RsaCrypto.parsePublicKey("MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCwUiNEhSE1xG+hlQn+JNUSSpu4q/aIkdFPu9RtIFXZUAT+YFZxzDqNlh6bNg/LBA/KlLay8SNv0ce04oxqLSky9IW7F7aHiECDDdOPCNeDio6a3fzrbsw0aw4EQoIocmPhzYsoEzMuJQEi/c6fRirif3jcQf96BdyBdAGcywAKAwIDAQAB"),
                                    token
                                )
                            )
                            // -2: no account, the page opens as it is.
                            launchActivity(CommonWebViewActivity.createIntent(this@ComposeProgressActivity, getString(R.string.settings_bind_mobile), url, -2L, false), null)
                        }.onFailure { showToast(it.message) }
                    }
                }
                // 发件人账户没激活
                code == ApiException.SEND_MAIL_PHONE_NO_ACTIVATED -> showSendErrorDialog(getString(R.string.send_mail_fail_no_activated))
                // 外发受限 (its 解除外发冻结 screen, SendUnfreezeActivity, is not built)
                code == ApiException.SEND_MAIL_LIMIT -> showSendErrorDialog(e.message ?: "已被暂时限制外发邮件")
                // 账户弹窗 或 默认弹窗
                !GlobalErrorHandler.handleAccountError(account, error) ->
                    showSendErrorDialog(e.message.takeUnless { it.isNullOrEmpty() } ?: getString(R.string.unkown_error))
            }
        }
    }

    /** The 发送失败 dialog with [message]; with [confirmText], its confirm runs [onConfirm] and 暂不 closes it. */
    private fun showSendErrorDialog(message: String, confirmText: String? = null, onConfirm: () -> Unit = {}) {
        // The dialog can be requested after the IO read returns, by which time the activity may be
        // closing; showing it then is skipped.
        if (isFinishing || isDestroyed) return
        val builder = BaseAlertDialog.Builder().apply {
            titleRes = R.string.send_fail
            this.message = message
            if (confirmText == null) {
                positiveRes = R.string.got_it
            } else {
                positiveText = confirmText
                positiveCallback = { onConfirm() }
                negativeRes = R.string.not_now
            }
            // Back presses and outside taps do not dismiss the dialog, so the user must press one
            // of its buttons.
            isCancelable = false
        }
        dialogHelper.getHelper(BaseAlertDialog.Helper::class.java).show(this, builder)
    }

    override fun onDestroy() {
        super.onDestroy()

        // Unregistering keeps the bus from holding a destroyed activity and from delivering events
        // to it.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }

        // The safe call skips this step when no ad head was loaded.
        adManager.head?.onDestroy()

        findViewById<LottieAnimationView>(MailR.id.composeProgressLottieView).cancelAnimation()
    }

    override fun onAnimationStart(animation: Animator) {
    }

    override fun onAnimationEnd(animation: Animator) {
    }

    override fun onAnimationCancel(animation: Animator) {
    }

    override fun onAnimationRepeat(animation: Animator) {
    }

    /**
     * Runs on the main thread because the handler changes views and shows dialogs; being sticky,
     * it also receives the last event posted before registration.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onMessageEvent(event: StringEvent) {
        when (event.eventName) {
            "sendCompleteEvent" -> {
                val tempKey = messageKey
                // Events for other drafts are ignored and their sticky event stays in the bus.
                if (tempKey == event.text) {
                    // Removing the sticky event stops a later registration, such as this screen
                    // reopened, from replaying the same result.
                    EventBus.getDefault().removeStickyEvent(event)
                    // On failure the error dialog follows only when event.data is a Throwable;
                    // otherwise just the failure tip and animation show.
                    if (!event.success) {
                        showSendResult(false)
                        (event.data as? Throwable)?.let { showSendError(tempKey, it) }
                    } else {
                        showSendResult(true)
                    }
                }
            }
        }
    }
}
