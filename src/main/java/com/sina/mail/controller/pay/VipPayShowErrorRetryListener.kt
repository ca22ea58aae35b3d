/*
 * Its only action is VipPayActivity.retryLoad, which resets the poll counter and shows the loading
 * title.
 */
package com.sina.mail.controller.pay

import com.sina.lib.common.dialog.BaseAlertDialog

class VipPayShowErrorRetryListener(private val ac: VipPayActivity) : (BaseAlertDialog) -> Unit {
    override operator fun invoke(it: BaseAlertDialog) {
        VipPayActivity.retryLoad(ac)
    }
}
