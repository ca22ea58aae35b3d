/*
 * Forwards an accept call from any view to the dialog's confirmCallback, and does nothing when
 * that callback is null.
 */
package com.sina.mail.controller.compose

import android.view.View
import com.sina.lib.common.util.ViewConsumer

class AttTransformConfirmConsumer(
    private val dialog: AttTransformRemindDialog

) : ViewConsumer {

    override fun accept(v: View?) {
        dialog.confirmCallback?.invoke()
    }
}
