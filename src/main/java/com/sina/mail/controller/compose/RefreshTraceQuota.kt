/*
 * Fetches the account's trace quota and stores it in traceNum, using 0 when the call fails or any
 * level of the response is missing.
 */
package com.sina.mail.controller.compose

/**
 * refreshTraceQuota(String accountEmail)
 */
internal suspend fun MessageComposeActivity.refreshTraceQuota(accountEmail: String) {
    val result = messageComposeViewModel.getTraceQuota(accountEmail)

    val response = result.getOrNull()

    val quota: Int = response?.track?.quota ?: 0

    traceNum = quota
}
