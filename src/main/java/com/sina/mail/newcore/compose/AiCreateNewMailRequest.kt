/*
 * Asks the AI helper to write a new mail from tips and an optional subject, and returns its
 * PollingTask in a Result.
 */
package com.sina.mail.newcore.compose

import com.sina.mail.fmcore.rest.pojo.PollingTask
import com.sina.mail.fmcore.utils.AiAssistantHelper

class AiCreateNewMailRequest(
    private val accountEmail: String,
    private val tips: String,
    private val subject: String?,
) {
    /**
     * Any thrown exception comes back as a failed Result.
     */
    suspend operator fun invoke(): Result<PollingTask> = kotlin.runCatching {
        val aiHelper = AiAssistantHelper()
        val result = aiHelper.createNewMail(accountEmail, tips, subject)
        result
    }
}
