/*
 * Cancel action of the status-failure dialog; it resets the poll counter and shows loading through
 * retryLoad.
 */
package com.sina.mail.controller.pay

import com.sina.lib.common.dialog.BaseAlertDialog

class VipPayRequestErrorCloseListener(private val ac: VipPayActivity) :
    (BaseAlertDialog) -> Unit {
    override operator fun invoke(it: BaseAlertDialog) {
        VipPayActivity.retryLoad(ac)
    }
}
