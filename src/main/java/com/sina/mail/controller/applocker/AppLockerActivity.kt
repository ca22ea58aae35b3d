/*
 * Settings screen for the app lock, with a gesture-password switch and a fingerprint switch. Each
 * onResume re-reads the stored state in a coroutine and rebinds both switches. Results 1012 and
 * 1013 from the gesture screen update the store and the switches, and both reset fingerprint
 * unlock to disabled. Turning fingerprint on saves at once. Turning it off needs a successful
 * biometric prompt.
 */
package com.sina.mail.controller.applocker

import androidx.navigation.DispatchingClickListener
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.hardware.biometrics.BiometricPrompt
import android.os.Build
import android.os.Bundle
import android.os.CancellationSignal
import android.view.View
import androidx.biometric.BiometricManager
import androidx.lifecycle.lifecycleScope
import com.sina.mail.controller.SMBaseActivity
import com.sina.mail.databinding.ActivityAppLockerBinding
import com.sina.mail.free.R
import kotlinx.coroutines.launch

class AppLockerActivity : SMBaseActivity() {
    companion object {
        const val STATE_NONE = 0
    }

    /**
     * Lazy, so the layout is inflated on first access from createContentView.
     */
    val binding by lazy { ActivityAppLockerBinding.inflate(layoutInflater) }

    override fun createContentView(): View {
        return binding.root
    }

    /**
     * Only success is handled, and it unchecks the switch and stores fingerprint as disabled. A
     * failed attempt or an error leaves the switch checked.
     */
    private fun BiometricAuthCallback(activity: AppLockerActivity): BiometricPrompt.AuthenticationCallback {
        return object : BiometricPrompt.AuthenticationCallback(){
            override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult?) {
                activity.binding.switchItem2.toggle.isChecked = false
                AppLockerExt.setFingerprintEnabled(false)
            }
        }
    }


    /**
     * The cancel button adds no action, so dismissing the prompt keeps fingerprint on.
     */
    private fun AppLockerDialogClickListener(): DialogInterface.OnClickListener {
        return DialogInterface.OnClickListener { _, _ ->
        }
    }

    /**
     * Runs on every onResume, so the switches show the stored state after returning from the
     * gesture screen or after onActivityResult changes.
     */
    private suspend fun initLockerState() {
        val gestureOpen = AppLockerExt.isGestureLockerOpen()
        binding.switchItem1.toggle.isChecked = gestureOpen
        binding.switchItem1.subtitleText.visibility = View.GONE
        binding.switchItem1.titleText.text = getString(R.string.gesture_password)
        // A click toggles the switch, and the listener flips it straight back and opens the gesture
        // setting (or its check, to turn it off). The switch only changes through `onActivityResult`.
        binding.switchItem1.toggle.setOnClickListener(DispatchingClickListener(this, 1))

        binding.switchItem2.toggle.isChecked = AppLockerExt.isFingerprintOpen()
        binding.switchItem2.titleText.text = getString(R.string.fingerprint_check)
        binding.switchItem2.subtitleText.text = getString(R.string.fingerprint_check_tip)
        binding.switchItem2.toggle.setOnClickListener { onFingerprintToggle(this) }

        // The API 28 check is needed because android.hardware.biometrics.BiometricPrompt exists
        // only from Android P.
        val canUseBiometric = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P &&
                BiometricManager.from(this)
                    .canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_WEAK) == BiometricManager.BIOMETRIC_SUCCESS
        // fingerprint unlock is only offered together with an enabled gesture lock
        if (canUseBiometric && gestureOpen) {
            binding.switchItem2.root.visibility = View.VISIBLE
        } else {
            binding.switchItem2.root.visibility = View.GONE
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled or failed result changes nothing, so the switch keeps its earlier value.
        if(resultCode == Activity.RESULT_OK){
            when(requestCode){
                // gesture password set
                1012->{
                    binding.switchItem1.toggle.isChecked = true
                    AppLockerExt.saveGestureLocker(true)
                    // Example: fingerprint was on and the gesture is set again, so fingerprint is
                    // stored as off. The onResume that follows rereads it and unchecks switch 2.
                    AppLockerExt.setFingerprintEnabled(false)

                    // If no biometric is available, the row keeps the visibility initLockerState
                    // gave it.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        val biometricManager = BiometricManager.from(this)
                        when (biometricManager.canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_WEAK)) {
                            BiometricManager.BIOMETRIC_SUCCESS ->{
                                binding.switchItem2.root.visibility = View.VISIBLE
                            }
                        }
                    }
                }
                // gesture password disabled
                1013->{
                    binding.switchItem1.toggle.isChecked = false
                    AppLockerExt.saveGestureLocker(false)
                    AppLockerExt.setFingerprintEnabled(false)

                    binding.switchItem2.root.visibility = View.GONE
                }
            }
        }
    }


    override fun onResume() {
        super.onResume()
        lifecycleScope.launch {
            initLockerState()
        }
    }

    /**
     * The click has already flipped the switch, so isChecked is the new state the user asked for.
     */
    fun onFingerprintToggle(activity: AppLockerActivity) {
        kotlin.with(activity) {
            if (binding.switchItem2.toggle.isChecked) {
                AppLockerExt.setFingerprintEnabled(true)
            } else {
                // Puts the switch back on until the prompt succeeds. Below API 28 no prompt is
                // shown, but the row is hidden there anyway.
                binding.switchItem2.toggle.isChecked = true
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    val mBiometricPrompt = BiometricPrompt.Builder(this)
                        .setTitle(getString(R.string.fingerprint_check))
                        .setDescription(getString(R.string.please_check_fingerprint))
                        .setNegativeButton(
                            getString(R.string.cancel),
                            mainExecutor,
                            AppLockerDialogClickListener()
                        )
                        .build()

                    // Nothing here cancels the signal, so the prompt stays up until the user or
                    // the system ends it.
                    val cancellationSignal = CancellationSignal()
                    mBiometricPrompt.authenticate(
                        cancellationSignal,
                        mainExecutor,
                        BiometricAuthCallback(activity)
                    )
                }
            }
        }
    }


    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        // Uses the toolbar from SMBaseActivity as the action bar, with an up button and the
        // password-lock title.
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = getString(R.string.password_lock)
    }
}
