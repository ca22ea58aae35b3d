/*
 * Requests an AI-drafted new mail from tips and subject, wrapped in a Result.
 */
package com.sina.mail.newcore.compose

import com.sina.mail.fmcore.rest.pojo.AiCommonResponse
import com.sina.mail.fmcore.utils.AiAssistantHelper

/**
 * AI 生成新邮件
 */
suspend fun getAiCreateNewMail(accountEmail: String, tips: String, subject: String):Result<AiCommonResponse>{
  // Any Throwable from the call becomes Result.failure.
  return kotlin.runCatching {
      AiAssistantHelper().createNewMail(accountEmail, tips,subject)
  }
}
