/*
 * Fetches the tracked-mail quota for an account and wraps it in a Result whose success value may
 * be null.
 */
package com.sina.mail.newcore.compose

import com.sina.mail.fmcore.rest.pojo.TrackWrapperPojo
import com.sina.mail.fmcore.utils.TraceQuotaHelper

/**
 * 获取追踪邮件额度
 */
suspend fun getTraceQuota(accountEmail: String): Result<TrackWrapperPojo?> {
    return try {
        val traceQuotaHelper = TraceQuotaHelper()
        val mailTemplateCatalogs = traceQuotaHelper.getTraceQuota(accountEmail)

        // A null from the helper still counts as success.
        Result.success(mailTemplateCatalogs)
    } catch (e: Throwable) {
        Result.failure(e)
    }
}
