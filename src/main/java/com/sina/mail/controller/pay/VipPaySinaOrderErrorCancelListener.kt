/*
 * Cancel button of the order-creation failure dialog; it restarts through retryLoad, like the
 * confirm button.
 */
package com.sina.mail.controller.pay

import com.sina.lib.common.dialog.BaseAlertDialog

class VipPaySinaOrderErrorCancelListener(private val ac: VipPayActivity) :
    (BaseAlertDialog) -> Unit {
    override operator fun invoke(it: BaseAlertDialog) {
        VipPayActivity.retryLoad(ac)
    }
}
