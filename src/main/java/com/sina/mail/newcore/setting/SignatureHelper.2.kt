package com.sina.mail.newcore.setting

import com.sina.mail.core.MailCore
import com.sina.mail.core.utils.readTextUtf8
import java.io.IOException

/**
 * Holds signature templates and text. Only the list item template is loaded here.
 */
class SignatureHelper {

    var listItemTemplate: String? = null
    var footerTemplate:String? = null

    var signatureText:String? = null

    var signatureHtml:String? = null

    /**
     * 读取包含签名列表的模板
     */
    @Throws(IOException::class)
    fun loadListItemTemplate():String{
        // The template is read from assets once and then cached. A failed read throws and caches
        // nothing, so the next call retries.
        return listItemTemplate ?: (MailCore.application.assets.open("webbase/template_signature_list_item.html"))
            .readTextUtf8().also {
                listItemTemplate = it
            }
    }



}
