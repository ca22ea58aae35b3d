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
import com.sina.mail.controller.SMBaseActivity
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

    private var sendDone: Boolean = false
    private var messageKey: String? = null
    private val adManager = AdLoaderManager()

    override fun getLayoutId(): Int {
        return R.layout.activity_compose_progress
    }

    override fun initActivity(savedInstanceState: Bundle?) {

        // EventBus throws if the same subscriber registers twice, so check first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }

        // The uuid of the draft being sent; null when the extra is absent.
        messageKey = intent.getStringExtra("keyMessageKey")

        findViewById<AppCompatTextView>(MailR.id.composeProgressClose).setOnClickListener(ComposeBackClickListener(this@ComposeProgressActivity))

        val lottieDelegate = LottieTint.LottieDelegate(findViewById<LottieAnimationView>(MailR.id.composeProgressLottieView))

        val colorValuePrimary = ContextCompat.getColor(this, CommonUtils.resolveAttrResourceId(theme, CommonR.attr.colorPrimary))
        val colorValueSurface = ContextCompat.getColor(this, CommonUtils.resolveAttrResourceId(theme, CommonR.attr.colorSurface))
        val colorValueError = ContextCompat.getColor(this, CommonUtils.resolveAttrResourceId(theme, CommonR.attr.colorError))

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

        adManager.loadAds(this, "002008", object : AdDismissListener {
            override fun onAdDismiss() {
                // The screen closes only once the send result is shown. If the ad is dismissed
                // earlier, the screen stays open to show the outcome.
                if (sendDone) {
                    onBackPressed()
                }
            }
        }, false)
    }

    private fun showSendResult(success: Boolean) {
        // This is set before the result animation starts, so a later ad dismissal closes the
        // screen.
        sendDone = true
        if (success) {
            findViewById<AppCompatTextView>(MailR.id.composeProgressTips).text = getString(R.string.send_success)
            // A running animation picks up the new 0.715 to 0.797 range without restarting. A
            // stopped one must be started again to play it.
            if (findViewById<LottieAnimationView>(MailR.id.composeProgressLottieView).isAnimating) {
                findViewById<LottieAnimationView>(MailR.id.composeProgressLottieView).setMinAndMaxProgress(0.715f, 0.797f)
            } else {
                findViewById<LottieAnimationView>(MailR.id.composeProgressLottieView).setMinAndMaxProgress(0.715f, 0.797f)
                findViewById<LottieAnimationView>(MailR.id.composeProgressLottieView).playAnimation()
            }
            findViewById<LottieAnimationView>(MailR.id.composeProgressLottieView).addAnimatorListener(this)
        } else {
            findViewById<AppCompatTextView>(MailR.id.composeProgressTips).text = getString(R.string.send_fail)
            // Failure uses the 0.806 to 0.922 segment. Setting the range first lets a running
            // animation switch to it without a restart.
            findViewById<LottieAnimationView>(MailR.id.composeProgressLottieView).setMinAndMaxProgress(0.806f, 0.922f)

            if (!findViewById<LottieAnimationView>(MailR.id.composeProgressLottieView).isAnimating) {
                findViewById<LottieAnimationView>(MailR.id.composeProgressLottieView).playAnimation()
            }
            findViewById<LottieAnimationView>(MailR.id.composeProgressLottieView).addAnimatorListener(this)
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }

        adManager.head?.onDestroy()

        // This stops playback so the animation no longer runs after the activity is destroyed.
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
     * The handler runs on the main thread because it updates views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: StringEvent) {
        when (event.eventName) {
            "sendCompleteEvent" -> {
                val tempKey = messageKey
                // Completion events for other messages are ignored.
                if (tempKey == event.text) {
                    if (!event.success) {
                        showSendResult(false)
                    } else {
                        showSendResult(true)
                    }
                }
            }
        }
    }
}
