/*
 * When a biometric prompt succeeds, unchecks the activity's second switch and turns the
 * fingerprint setting off, so a confirmed scan here disables it.
 */
package com.sina.mail.controller.applocker

import android.hardware.biometrics.BiometricPrompt

class BiometricAuthCallback(val activity: AppLockerActivity) : BiometricPrompt.AuthenticationCallback() {

    override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult?) {
        super.onAuthenticationSucceeded(result)
        activity.binding.switchItem2.toggle.isChecked = false
        AppLockerExt.setFingerprintEnabled(false)
    }

}
