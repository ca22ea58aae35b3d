/*
 * Retry action of the status-failure dialog: it shows a waiting dialog, resets retryCount and
 * requests the stored order's status again, and the answer returns to the activity's event
 * handler.
 */
package com.sina.mail.controller.pay

import com.sina.lib.common.dialog.BaseAlertDialog
import app.account.ServiceStatusListener

class VipPayRequestErrorRetryListener(private val ac: VipPayActivity) :
    (BaseAlertDialog) -> Unit {
    override operator fun invoke(it: BaseAlertDialog) {
        ac.showProgressDialogDefault(true, "查询中请稍等")
        ac.retryCount = VipPayActivity.INITIAL_RETRY_COUNT
        ServiceStatusListener.getInstance().requestOrderStatusVip(
            ac.currentAccount,
            ac.orderId, ac.retryCount
        )
    }
}
