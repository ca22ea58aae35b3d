/*
 * Requests an AI customer reply from mail history and tips, wrapped in a Result.
 */
package com.sina.mail.newcore.compose

import com.sina.mail.fmcore.rest.pojo.AiCommonResponse
import com.sina.mail.fmcore.utils.AiAssistantHelper

/**
客户回复方案
 aiCustomerReply
 */
suspend fun getAiCustomerReply(accountEmail: String, history: String, tips: String): Result<AiCommonResponse> {

    return kotlin.runCatching {
        // A new helper instance is created on every call.
        AiAssistantHelper().aiCustomerReply(accountEmail, history, tips)
    }}
