/*
 * Makes one request for the AI result of a task id; failures come back as Result.failure rather
 * than exceptions.
 */
package com.sina.mail.newcore.compose

import com.sina.mail.fmcore.rest.pojo.AiResult
import com.sina.mail.fmcore.utils.AiAssistantHelper

/**
按任务 id 向后台获取AI结果的方案
 */

suspend fun getAiResult(accountEmail: String, aiTaskId: String): Result<AiResult> {
    return kotlin.runCatching {
        AiAssistantHelper().getAIResult(accountEmail, aiTaskId)
    }
}
