/*
 * Forwards a permission result to the helper callback, doing nothing when that callback is null.
 */
package com.sina.mail.controller.privacy

import app.privacy.ui.BoldSpanHelper

internal class PermissionRequestListener(private val helper: BoldSpanHelper) : () -> Unit{

    override fun invoke() {
        helper.callback?.invoke()
    }

}
