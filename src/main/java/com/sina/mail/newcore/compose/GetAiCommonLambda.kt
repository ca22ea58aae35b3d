/*
 * Sends one AI request for the account, content and scene through a newly created helper. Any
 * thrown error becomes a failed Result and is not logged.
 */
package com.sina.mail.newcore.compose

import com.sina.mail.fmcore.rest.pojo.AiCommonResponse
import com.sina.mail.fmcore.utils.AiAssistantHelper

internal suspend fun getAiCommon(
    accountEmail: String,
    content: String,
    scene: Int,
): Result<AiCommonResponse> {
    return try {
        val aiAssistantHelper = AiAssistantHelper()
        val ret = aiAssistantHelper.aiCommon(accountEmail, content, scene)
        Result.success(ret)
    }catch (e: Throwable) {
        Result.failure(e)
    }
}
