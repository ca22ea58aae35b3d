/*
 * Wraps a PermissionRequest as a dialog callback that continues the request when the dialog
 * invokes it.
 */
package com.sina.mail.controller.maillist.ad

import com.sina.lib.common.dialog.BaseAlertDialog
import permissions.dispatcher.PermissionRequest

class RationaleProceedListener(private val request: PermissionRequest) : Function1<BaseAlertDialog, Unit> {
    override fun invoke(dlg: BaseAlertDialog) {
        request.proceed()
    }
}
