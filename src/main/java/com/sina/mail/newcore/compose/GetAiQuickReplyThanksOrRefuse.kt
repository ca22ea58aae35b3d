/*
 * Requests an AI thanks-or-refusal quick reply to the mail history, wrapped in a Result.
 */
package com.sina.mail.newcore.compose

import com.sina.mail.fmcore.rest.pojo.AiCommonResponse
import com.sina.mail.fmcore.utils.AiAssistantHelper

/**
谢辞或拒绝
 aiQuickReplyThanksOrRefuse
 */

suspend fun getAiQuickReplyThanksOrRefuse(accountEmail: String, history: String, isThank: Boolean): Result<AiCommonResponse> {
    // Failures are caught here rather than thrown to the caller.
    return kotlin.runCatching {
        AiAssistantHelper().aiQuickReplyThanksOrRefuse(accountEmail, history, isThank)
    }
}
