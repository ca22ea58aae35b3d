/*
 * Reports an AI assistant task's result for an account and returns the helper's response, or the
 * caught error, as a Result.
 */
package com.sina.mail.newcore.compose

import com.sina.mail.fmcore.utils.AiAssistantHelper

suspend fun reportAiResult(accountEmail: String, aiTaskId: String, content: String, category: String, description: String): Result<Any?>{
    return try {
        val aiAssistantHelper = AiAssistantHelper()

        // Arguments are renamed: content becomes comment, category becomes type, and description
        // becomes matchedExample.
        val data = aiAssistantHelper.reportAiResult(
            from            = accountEmail,
            id              = aiTaskId,
            type            = category,
            comment         = content,
            matchedExample  = description
        )

        Result.success(data)
    } catch (e: Throwable) {
        Result.failure(e)
    }
}
