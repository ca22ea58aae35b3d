/*
 * Loads the mail template for one catalog id and returns it inside a Result instead of letting
 * errors propagate.
 */
package com.sina.mail.newcore.compose

import com.sina.mail.fmcore.rest.pojo.MailTemplate
import com.sina.mail.fmcore.utils.MailTemplateHelper

/**
 * 获取指定目录的"邮件模板"
 */
suspend fun getMailTemplateByCatalogId(catalogId: String): Result<MailTemplate>{
    return try {
        val mailTemplateHelper = MailTemplateHelper()
        val mailTemplate = mailTemplateHelper.getMailTemplateByCatalogId(catalogId)

        Result.success(mailTemplate)
    } catch (e: Throwable) {
        // Any Throwable from creating or calling the helper becomes a failure value.
        Result.failure(e)
    }
}
