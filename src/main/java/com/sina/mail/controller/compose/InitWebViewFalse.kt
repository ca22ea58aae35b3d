package com.sina.mail.controller.compose

/**
 * Function object with no arguments whose every invocation returns false.
 */
internal object InitWebViewFalse : () -> Boolean {
    override fun invoke(): Boolean {
        return false
    }
}
