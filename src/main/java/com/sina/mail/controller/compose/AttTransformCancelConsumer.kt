/*
 * Forwards an accept call from any view to the dialog's cancelCallback, and does nothing when that
 * callback is null.
 */
package com.sina.mail.controller.compose

import android.view.View
import com.sina.lib.common.util.ViewConsumer

class AttTransformCancelConsumer(
    private val dialog: AttTransformRemindDialog

) : ViewConsumer {

    override fun accept(v: View?) {
        dialog.cancelCallback?.invoke()
    }
}
