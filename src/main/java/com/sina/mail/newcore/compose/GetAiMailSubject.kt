/*
 * Requests an AI-written subject for given content and addresses, wrapped in a Result.
 */
package com.sina.mail.newcore.compose

import com.sina.mail.fmcore.rest.pojo.AiCommonResponse
import com.sina.mail.fmcore.utils.AiAssistantHelper

/**
AI 写邮件主题
 aiMailSubject
 */
suspend fun getAiMailSubject(
    accountEmail: String,
    content: String,
    fromEmail: String,
    senderEmail: String
): Result<AiCommonResponse> {
    return kotlin.runCatching {
        // Arguments pass through unchanged in the same order.
        AiAssistantHelper().aiMailSubject(accountEmail, content, fromEmail, senderEmail)
    }
}
