/*
 * Runs one AI request for an account, content and scene, and returns the resulting PollingTask
 * wrapped in a Result.
 */
package com.sina.mail.newcore.compose

import com.sina.mail.fmcore.rest.pojo.PollingTask
import com.sina.mail.fmcore.utils.AiAssistantHelper

class AiCommonRequest(
    private val accountEmail: String,
    private val content: String,
    private val scene: Int,
) {
    /**
     * Any exception, including coroutine cancellation, comes back as a failed Result.
     */
    suspend operator fun invoke(): Result<PollingTask> = kotlin.runCatching {
        val aiHelper = AiAssistantHelper()
        val result = aiHelper.aiCommon(accountEmail, content, scene)
        result
    }
}
