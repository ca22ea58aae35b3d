/*
 * Restores over-space mail for the given account. On success it shows a toast and refreshes that
 * account's settings; on failure it shows a network hint or the error text.
 */
package com.sina.mail.controller.maillist

import com.sina.mail.core.NetworkException
import com.sina.mail.free.R

suspend fun MessageListActivity2.takeMail(email: String) {
    val result = messageViewModel.restoreOverSpaceMail(email)
    if (result.isSuccess) {
        showToast(getString(R.string.taking_mail))
        accountViewModel.refreshSetting(email)
    } else {
        val error = result.exceptionOrNull()
        if (error != null && error is NetworkException)
            showToast("网络有些问题，请检查网络连接")
        else
            showToast(error?.message ?: getString(R.string.take_mail_fail))
    }
}
