/*
 * Function object that returns a new AiDialogHelper on every call.
 */
package com.sina.mail.controller.compose

internal object AiDialogHelperProvider: () -> AiDialogHelper {
    override fun invoke(): AiDialogHelper {
        return AiDialogHelper()
    }
}
