/*
 * Fetches the AI usage quota for an account; any error is returned as Result.failure, not thrown.
 */
package com.sina.mail.newcore.compose

import com.sina.mail.fmcore.rest.pojo.AiQuota
import com.sina.mail.fmcore.utils.AiAssistantHelper

/**
获取quota的方案
 */

suspend fun getAiQuota(accountEmail: String): Result<AiQuota> {

    return kotlin.runCatching {
        AiAssistantHelper().getAiQuota(accountEmail)
    }
}
