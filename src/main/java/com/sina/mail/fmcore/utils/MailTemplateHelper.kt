/*
 * Fetches mail template categories, and the templates of one category, always against one fixed
 * library id, and returns the response's data field.
 */
package com.sina.mail.fmcore.utils

import com.sina.mail.fmcore.rest.FMApiManager

class MailTemplateHelper {

    companion object {
        private const val TEMPLATE_LIB_ID = "2026078627"
    }

    suspend fun getMailTemplateByCatalogId(catalogId: String) = FMApiManager.mailApi.getTemplates(
        TEMPLATE_LIB_ID, catalogId
    ).data

    suspend fun getMailTemplateCatalog() = FMApiManager.mailApi.getTemplateCategories(TEMPLATE_LIB_ID).data

}
