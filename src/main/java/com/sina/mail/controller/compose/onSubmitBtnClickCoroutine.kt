package com.sina.mail.controller.compose

/**
 * Suspend entry point for the submit button that calls doSendAndFinish with this activity.
 */
internal suspend fun MessageComposeActivity.onSubmitBtnClickCoroutine() {
    doSendAndFinish(this)
}
