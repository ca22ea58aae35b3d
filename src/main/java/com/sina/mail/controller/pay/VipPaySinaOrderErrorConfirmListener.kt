/*
 * Confirm button of the order-creation failure dialog; it calls retryLoad to reset the poll
 * counter and show loading.
 */
package com.sina.mail.controller.pay

import com.sina.lib.common.dialog.BaseAlertDialog

class VipPaySinaOrderErrorConfirmListener(private val ac: VipPayActivity) :
    (BaseAlertDialog) -> Unit {
    override operator fun invoke(it: BaseAlertDialog) {
        VipPayActivity.retryLoad(ac)
    }
}
