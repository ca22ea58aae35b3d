/*
 * Finishes the pay activity when the payment-success dialog is confirmed.
 */
package com.sina.mail.controller.pay

import com.sina.lib.common.dialog.BaseAlertDialog

class VipPayNormalSuccessListener(private val ac: VipPayActivity):(BaseAlertDialog) -> Unit {
    override operator fun invoke(it: BaseAlertDialog) {
        ac.finish()
    }
}
