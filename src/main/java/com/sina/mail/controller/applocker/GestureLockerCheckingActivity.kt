package com.sina.mail.controller.applocker

import android.app.Activity
import android.content.Intent
import android.hardware.biometrics.BiometricPrompt
import android.os.Build
import android.os.Bundle
import android.os.CancellationSignal
import android.view.View
import com.github.ihsg.patternlocker.OnPatternChangeListener
import com.github.ihsg.patternlocker.PatternLockerView
import com.sina.mail.controller.SMBaseActivity
import com.sina.mail.databinding.ActivityGestureLockerCheckingBinding
import com.sina.mail.free.R

/**
 * Asks for the gesture password (or the fingerprint, where it is on): when the app is locked
 * ("forWhat" 1, the default) and before the lock is turned off ("forWhat" 2). RESULT_OK once it
 * is right; "forget gesture" verifies the mailbox instead (request 1014) and clears the lock.
 */
class GestureLockerCheckingActivity : SMBaseActivity() {

    companion object {
        /** Wrong patterns before the pad is locked out for ten seconds. */
        const val MAX_TRIES = 5

        /** A fingerprint check that failed: the gesture pad takes over. */
        @JvmStatic
        fun attempt(activity: GestureLockerCheckingActivity) {
            activity.lockoutStart = activity.lastAuthErrorTime
            activity.binding.firstTextView.text = activity.state.message6
        }

        @JvmStatic
        fun showLockoutMessage(activity: GestureLockerCheckingActivity) {
            activity.showToast(activity.state.message6)
        }

        /** Starts the fingerprint check, where the device and the settings offer it. */
        @JvmStatic
        fun verifyGesture(activity: GestureLockerCheckingActivity) {
            if (!AppLockerExt.isFingerprintOpen() || Build.VERSION.SDK_INT < Build.VERSION_CODES.P) return
            BiometricPrompt.Builder(activity)
                .setTitle(activity.getString(R.string.fingerprint_check))
                .setDescription(activity.getString(R.string.please_check_fingerprint))
                .setNegativeButton(activity.getString(R.string.cancel), activity.mainExecutor) { _, _ -> }
                .build()
                .authenticate(CancellationSignal(), activity.mainExecutor, BiometricUnlockCallback(activity))
        }
    }

    val binding by lazy { ActivityGestureLockerCheckingBinding.inflate(layoutInflater) }
    val state = GestureLockerState()
    @JvmField
    var lockoutStart = 0L
    var lastAuthErrorTime = 0L

    override fun createContentView(): View = binding.root

    override fun initActivity(savedInstanceState: Bundle?) {
        binding.firstTextView.text = getString(R.string.gesture_password)
        binding.secondTextView.text = getString(R.string.forget_gesture_pwd)
        binding.secondTextView.setOnClickListener(ActionClickListener(this, 0))
        binding.thirdTextView.text = getString(R.string.fingerprint_check)
        binding.thirdTextView.visibility = if (AppLockerExt.isFingerprintOpen()) View.VISIBLE else View.GONE
        binding.thirdTextView.setOnClickListener(GestureCheckClickListener(this))
        binding.patternLocker.setOnPatternChangedListener(object : OnPatternChangeListener {
            override fun onStart(view: PatternLockerView) {}
            override fun onChange(view: PatternLockerView, hitIndexList: List<Int>) {}
            override fun onClear(view: PatternLockerView) {}
            override fun onComplete(view: PatternLockerView, hitIndexList: List<Int>) = onPattern(view, hitIndexList)
        })
        if (getIntent().getIntExtra("forWhat", 1) == 1) verifyGesture(this)
    }

    fun onPattern(view: PatternLockerView, hitIndexList: List<Int>) {
        if (lockoutStart != 0L && System.currentTimeMillis() - lockoutStart <= 10 * 1000L) {
            showLockoutMessage(this)
            view.clearHitState()
            return
        }
        state.checkResult = hitIndexList.joinToString("")
        if (AppLockerExt.checkGesturePattern(state.checkResult!!)) {
            binding.firstTextView.text = state.message3
            AppLockerExt.isLocked = false
            setResult(Activity.RESULT_OK)
            finish()
        } else {
            view.updateStatus(true)
            state.count++
            binding.firstTextView.text = state.message6
            if (state.count >= MAX_TRIES) {
                state.count = 0
                lockoutStart = System.currentTimeMillis()
            }
        }
    }

    /** Locked screens can't be left backwards. */
    override fun onBackPressed() {
        if (getIntent().getIntExtra("forWhat", 1) == 1) moveTaskToBack(true) else super.onBackPressed()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The mailbox was verified: the forgotten gesture no longer guards the app.
        if (requestCode == 1014 && resultCode == Activity.RESULT_OK) {
            AppLockerExt.clearAppLock()
            setResult(Activity.RESULT_OK)
            finish()
        }
    }
}
