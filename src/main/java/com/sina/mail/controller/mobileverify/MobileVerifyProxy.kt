package com.sina.mail.controller.mobileverify

import android.view.View

/**
 * The host of the phone verification fragments (input, down-link SMS, up-link SMS): it requests
 * and checks the codes for its own flow, holds the fragment container and decides what follows a
 * verification.
 */
interface MobileVerifyProxy {
    val rootView: View

    fun onBeforeFragmentSwitch()

    fun getFragmentContainerId(): Int

    fun onVerifyBackHook()

    suspend fun reqCode(mobile: String): Result<MobileVerifyInputFragment.VerifyParam>

    suspend fun verifyCode(code: String, ticket: String): Result<Unit>

    suspend fun verifyUpSms(code: String): Result<Unit>

    fun showCompletePage()

    fun goToNextStep()
}
