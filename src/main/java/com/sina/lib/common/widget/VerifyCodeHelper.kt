/*
 * Runs a resend-code countdown on a button next to a code input, and holds both views only through
 * weak references, so a recycled view makes each step log and skip. startCountDown disables the
 * button and starts a CountDownTask. Each tick of that task writes the remaining seconds into the
 * button, and its finish clears running and restores the resend text. As a LifecycleObserver it
 * stops the timer on pause and, on resume, rebuilds the countdown from a start time read from a
 * preference. buttonEnabled holds the caller's wanted state, which is applied only while no
 * countdown owns the button.
 */
package com.sina.lib.common.widget

import android.os.CountDownTimer
import android.widget.EditText
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import app.widget.VerifyCodeClickListener
import app.util.common.CommonUtils
import com.sina.lib.common.R
import com.sina.lib.common.util.SMLogger
import java.lang.ref.WeakReference

class VerifyCodeHelper(
    et: EditText,
    btn: TextView,
    @StringRes private val countDownFormatRes: Int = R.string.countDownFormat,
    @StringRes private val resendTextRes: Int = R.string.resend,
    val callback: (() -> Unit)? = null,
) : LifecycleObserver {
    private val editText = WeakReference(et)
    private val button = WeakReference(btn)

    /**
     * The enabled state that resetButton restores; during a countdown setButtonEnabled only
     * records it here.
     */
    private var buttonEnabled: Boolean = true

    init {
        btn.setOnClickListener(VerifyCodeClickListener(this))
    }

    /**
     * Blocks a second startCountDown and stops setButtonEnabled from re-enabling the button
     * mid-countdown; cleared by cancel and onFinish.
     */
    private var running: Boolean = false

    private var timer: CountDownTask? = null

    /**
     * Stops ticking only; the button keeps its countdown text and disabled state until a caller
     * such as forceCancel or onPause calls resetButton.
     */
    fun cancel() {
        log("cancel", "cancel $timer")
        running = false
        timer?.cancel()
        timer = null
    }

    fun forceCancel() {
        log("forcedCancel")
        cancel()
        resetButton()
        // A stored 0 makes the interval in onResume equal the current epoch time, far above 60000,
        // so no countdown is resumed.
        CommonUtils.putPreference(LAST_CLICK_SP_NAME, LAST_CLICK_SP_KEY, 0L).commit()
    }

    /**
     * Yields an empty string when the field has been recycled.
     */
    fun getInputText(): String = editText.get()?.text?.toString() ?: ""

    fun resetButton() {
        button.get()?.apply {
            setText(resendTextRes)
            isEnabled = buttonEnabled
        } ?: log("resetBtn", "btn be recycled")
    }

    fun setButtonEnabled(enabled: Boolean) {
        buttonEnabled = enabled
        if (!running) {
            button.get()?.apply {
                isEnabled = enabled
            } ?: log("setBtnEnableClock", "btn be recycled")
        }
    }

    /**
     * 开始倒数计时
     * 如果已经在运行将不会有任何变化
     */

    fun startCountDown(millisInFuture: Long) {
        log("start", "millisInFuture $millisInFuture, running = $running")
        if (running) {
            return
        }
        button.get()?.isEnabled = false
        // running is false here, so this only drops a leftover timer and keeps one CountDownTask
        // at a time.
        cancel()
        timer = CountDownTask(millisInFuture).also {
            it.start()
        }
        running = true
        log("start", "complete. timer = $timer, running = $running")
    }

    private fun log(method: String, msg: String? = null) {
        SMLogger.getInstance().logDebug(
            TAG,
            if (msg == null) "[$method]" else "[$method] $msg"
        )
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause() {
        log("onPause")
        // The timer stops and a countdown under way gives the button back; onResume restarts it
        // from the stored start time while its period lasts.
        val wasRunning = running
        cancel()
        if (wasRunning) resetButton()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        val lastStartTime: Long = CommonUtils.getPreference(LAST_CLICK_SP_NAME, LAST_CLICK_SP_KEY, 0L)
        val interval = System.currentTimeMillis() - lastStartTime
        log("onResume", "lastStartTime = $lastStartTime, interval = $interval, et = ${editText.get()}, btn = ${button.get()}")
        // 距上次开始计时不足倒计时时长时，继续剩余的倒计时
        if (interval in 1..COUNT_DOWN_MILLIS) {
            startCountDown(
                COUNT_DOWN_MILLIS - interval
            )
        }
    }

    private inner class CountDownTask(millisInFuture: Long) :
        CountDownTimer(millisInFuture, 1000L) {
        override fun onFinish() {
            log("onFinish")
            running = false
            resetButton()
        }

        override fun onTick(millisUntilFinished: Long) {
            button.get()?.apply {
                text = context.getString(
                    countDownFormatRes,
                    millisUntilFinished / 1000
                )
                isEnabled = false
            } ?: SMLogger.getInstance().logInfo(TAG, "[onTick] btn be recycled")
        }
    }

    companion object {
        private const val TAG = "VerifyCodeHelper"
        private const val LAST_CLICK_SP_NAME = "VerifyCodeLastClick"
        private const val LAST_CLICK_SP_KEY = "lastClickKey"
        /**
         * Full countdown length, 60 seconds; onResume measures the elapsed time against it.
         */
        private const val COUNT_DOWN_MILLIS = 60000L
    }
}
