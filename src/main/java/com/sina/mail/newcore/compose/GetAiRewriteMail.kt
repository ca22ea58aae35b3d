/*
 * Requests an AI rewrite of mail content with its subject, wrapped in a Result.
 */
package com.sina.mail.newcore.compose

import com.sina.mail.fmcore.rest.pojo.AiCommonResponse
import com.sina.mail.fmcore.utils.AiAssistantHelper

/**
AI rewrite
 aiRewriteMail
 */
suspend fun getAiRewriteMail(
    accountEmail: String,
    content: String,
    subject: String
): Result<AiCommonResponse> {

    return kotlin.runCatching {
        // Each call constructs its own helper.
        AiAssistantHelper().aiRewriteMail(accountEmail, content, subject)
    }
}
