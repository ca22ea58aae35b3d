/*
 * Function object that returns a new AiDialogHelper on every call.
 */
package com.sina.mail.controller.compose

object AiDialogHelperFactory : () -> AiDialogHelper{
    override fun invoke(): AiDialogHelper {
        return AiDialogHelper()
    }
}
