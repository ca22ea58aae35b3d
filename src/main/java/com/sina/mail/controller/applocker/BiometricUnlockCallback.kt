/*
 * Handles the biometric prompt's result for GestureLockerCheckingActivity. On success it sets
 * RESULT_OK, clears AppLockerExt.isLocked and finishes the activity. Any error other than a
 * cancellation records the error time and passes control to GestureLockerCheckingActivity.attempt.
 */
package com.sina.mail.controller.applocker

import android.app.Activity
import android.hardware.biometrics.BiometricPrompt

class BiometricUnlockCallback(val activity: GestureLockerCheckingActivity) :

    BiometricPrompt.AuthenticationCallback() {

    override fun onAuthenticationError(errorCode: Int, errString: CharSequence?) {
        super.onAuthenticationError(errorCode, errString)

        when (errorCode) {
            // A cancel by the system or by the user is ignored, so no error time is recorded.
            BiometricPrompt.BIOMETRIC_ERROR_CANCELED,
            BiometricPrompt.BIOMETRIC_ERROR_USER_CANCELED -> {
            }
            else -> {
                activity.lastAuthErrorTime = System.currentTimeMillis()
                GestureLockerCheckingActivity.attempt(activity)
            }
        }
    }

    override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult?) {
        super.onAuthenticationSucceeded(result)
        activity.setResult(Activity.RESULT_OK)

        AppLockerExt.isLocked = false
        activity.finish()
    }
}
