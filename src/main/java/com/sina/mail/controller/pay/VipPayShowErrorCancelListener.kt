package com.sina.mail.controller.pay

import com.sina.lib.common.dialog.BaseAlertDialog

/**
 * Same action as VipPayShowErrorRetryListener: retryLoad resets the counter and shows loading.
 */
class VipPayShowErrorCancelListener(private val ac: VipPayActivity) : (BaseAlertDialog) -> Unit {
    override operator fun invoke(it: BaseAlertDialog) {
        VipPayActivity.retryLoad(ac)
    }
}
