package com.sina.mail.controller.applocker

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

/**
 * Settings screen for the gesture lock and the fingerprint lock. Fingerprint is only shown while
 * the gesture lock is on.
 */
class AppLockerActivity : SMBaseActivity() {
    companion object {
        const val STATE_NONE = 0
    }

    private val binding by lazy { ActivityAppLockerBinding.inflate(layoutInflater) }

    override fun createContentView(): View {
        return binding.root
    }

    /**
     * A successful biometric check turns fingerprint unlock off. Turning it off needs that
     * confirmation.
     */
    private fun BiometricAuthCallback(activity: AppLockerActivity): BiometricPrompt.AuthenticationCallback {
        return object : BiometricPrompt.AuthenticationCallback(){
            override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult?) {
                activity.binding.fingerprintLocker.switchView.isChecked = false
                AppLockerExt.setFingerprintEnabled(false)
            }
        }
    }


    /**
     * Cancel button action. It does nothing more, so cancelling leaves fingerprint enabled.
     */
    private fun AppLockerDialogClickListener(): DialogInterface.OnClickListener {
        return DialogInterface.OnClickListener { _, _ ->
        }
    }

    /**
     * Called from every `onResume`, so the switches reflect stored state after returning from
     * other screens.
     */
    private suspend fun initLockerState() {
        val gestureOpen = AppLockerExt.isGestureLockerOpen()
        binding.gestureLocker.switchView.isChecked = gestureOpen
        binding.gestureLocker.tipView.visibility = View.GONE
        binding.gestureLocker.titleView.text = getString(R.string.gesture_password)
        // A click toggles the switch, and this flips it straight back. The gesture switch only
        // changes through `onActivityResult`.
        binding.gestureLocker.switchView.setOnClickListener {
            binding.gestureLocker.switchView.isChecked = !binding.gestureLocker.switchView.isChecked
        }

        binding.fingerprintLocker.switchView.isChecked = AppLockerExt.isFingerprintOpen()
        binding.fingerprintLocker.titleView.text = getString(R.string.fingerprint_check)
        binding.fingerprintLocker.tipView.text = getString(R.string.fingerprint_check_tip)
        binding.fingerprintLocker.switchView.setOnClickListener { onFingerprintToggle(this) }

        // `BiometricPrompt` from `android.hardware.biometrics` needs API 28 (P). Weak biometrics
        // are accepted.
        val canUseBiometric = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P &&
                BiometricManager.from(this)
                    .canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_WEAK) == BiometricManager.BIOMETRIC_SUCCESS
        // fingerprint unlock is only offered together with an enabled gesture lock
        if (canUseBiometric && gestureOpen) {
            binding.fingerprintLocker.root.visibility = View.VISIBLE
        } else {
            binding.fingerprintLocker.root.visibility = View.GONE
        }
    }

    /**
     * Only `RESULT_OK` is handled. Any other result leaves the switches and stored flags
     * untouched.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if(resultCode == Activity.RESULT_OK){
            when(requestCode){
                // gesture password set
                1012->{
                    // A new gesture password always resets fingerprint to disabled. The row
                    // appears only when biometrics are usable.
                    binding.gestureLocker.switchView.isChecked = true
                    AppLockerExt.saveGestureLocker(true)
                    AppLockerExt.setFingerprintEnabled(false)

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        val biometricManager = BiometricManager.from(this)
                        when (biometricManager.canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_WEAK)) {
                            BiometricManager.BIOMETRIC_SUCCESS ->{
                                binding.fingerprintLocker.root.visibility = View.VISIBLE
                            }
                        }
                    }
                }
                // gesture password disabled
                1013->{
                    binding.gestureLocker.switchView.isChecked = false
                    AppLockerExt.saveGestureLocker(false)
                    AppLockerExt.setFingerprintEnabled(false)

                    binding.fingerprintLocker.root.visibility = View.GONE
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
     * If the switch is now checked, fingerprint is enabled directly. If it was just unchecked, it
     * is re-checked until a biometric check succeeds.
     */
    fun onFingerprintToggle(activity: AppLockerActivity) {
        kotlin.with(activity) {
            if (binding.fingerprintLocker.switchView.isChecked) {
                AppLockerExt.setFingerprintEnabled(true)
            } else {
                binding.fingerprintLocker.switchView.isChecked = true
                // Below API 28 no prompt is shown, so the switch stays checked and fingerprint
                // stays enabled.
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
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = getString(R.string.password_lock)
    }
}
