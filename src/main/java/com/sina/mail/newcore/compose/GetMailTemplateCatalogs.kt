/*
 * Fetches the custom mail template catalogs and returns them, or the caught error, as a Result.
 */
package com.sina.mail.newcore.compose

import com.sina.mail.fmcore.rest.pojo.MailTemplateCatalogs
import com.sina.mail.fmcore.utils.MailTemplateHelper

/**
 * 获取"邮件模板自定义目录"
 */
suspend fun getMailTemplateCatalogs(): Result<MailTemplateCatalogs>{
    return try {
        // A new helper is created on each call, and none is kept between calls.
        val mailTemplateHelper = MailTemplateHelper()
        val mailTemplateCatalogs = mailTemplateHelper.getMailTemplateCatalog()

        Result.success(mailTemplateCatalogs)
    } catch (e: Throwable) {
        Result.failure(e)
    }
}
