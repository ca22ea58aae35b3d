/*
 * Builds the HTML for the signature edit and signature list pages by filling asset templates with
 * signature data. Templates are read from the app assets on first successful use and cached in
 * instance fields, so each helper instance reads each file at most once. Both suspend methods
 * switch to the IO dispatcher, swap marker comments and day stylesheet paths for content, and log
 * any failure instead of throwing. The list page takes its per-signature markup from
 * loadListItemTemplate.
 */
package com.sina.mail.newcore.setting

import android.util.Log
import com.sina.mail.core.Signature
import com.sina.mail.core.MailCore
import com.sina.mail.core.utils.readTextUtf8
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SignatureHelper {

    /**
     * The checkbox ends up checked in every case except a signature that is not enabled while
     * hasSignature is true. For example, a null signature with hasSignature false gives a checked
     * box, and a null title or content becomes an empty string.
     */
    suspend fun wrapSignatureDetailHtmlAsync(
        signature: Signature?,
        nightTheme: Boolean,
        hasSignature: Boolean
    ): String = withContext(Dispatchers.IO) {
        var html = ""
        try {
            // The template is read from the assets once and cached
            html = detailTemplate ?:
            MailCore.application.assets
                .open("webbase/template_signature_edit.html")
                .readTextUtf8()
                .also { detailTemplate = it }
            if (nightTheme) {
                html = html.replace(
                    "./template_signature_edit_day.css",
                    "./template_signature_edit_night.css"
                )
            }
            html = html.replace("<!--CON-TEN-T-SIG-TITLE-->", signature?.title ?: "")
            html = html.replace("<!--CON-TEN-T-SIG-CONTENT-->", signature?.content ?: "")
            // The checkbox stays unchecked only for a disabled signature when one exists
            if (signature?.isEnabled != true && hasSignature)
                return@withContext html
            return@withContext html.replace(
                "<input type=\"checkbox\" onchange=\"\">",
                "<input type=\"checkbox\" onchange=\"\" checked>"
            )
        } catch (t: Throwable) {
            // The failure is swallowed, so the caller gets html as last assigned: empty if the
            // template read failed, or partly substituted if a later step failed.
            Log.e("wrapSDH", "", t)
        }
        html
    }

    suspend fun wrapSignatureListHtmlAsync(
        signatures: List<Signature>,
        showNoSigHeader: Boolean,
        editMode: Boolean,
        nightTheme: Boolean
    ): String = withContext(Dispatchers.IO) {
        var html = ""
        try {
            // The templates are read from the assets once and cached
            html = listTemplate ?:
            MailCore.application.assets
                .open("webbase/template_signature_list.html")
                .readTextUtf8()
                .also { listTemplate = it }

            // When the header is not shown, its marker comment stays in the page unreplaced.
            if (showNoSigHeader) {
                html = html.replace(
                    "<!--CON-TEN-T-CARD-LIST_HEAD-->",
                    listHeaderNoSigTemplate ?:
                    MailCore.application.assets
                        .open("webbase/template_signature_list_header_no_sig.html")
                        .readTextUtf8()
                        .also { listHeaderNoSigTemplate = it }
                )
            }
            if (editMode) {
                html = html.replace("data-manage=\"false\"", "data-manage=\"true\"")
            }

            if (nightTheme) {
                html = html.replace(
                    "./template_signature_list_day.css",
                    "./template_signature_list_night.css"
                )
            }

            // With an empty list, the body marker stays in place and no item template is loaded.
            if (signatures.isNotEmpty()) {
                val items = signatures.joinToString(separator = "") {
                    // Arguments are positional: enabled flag, the literal "user", subtitle, title,
                    // content. A template specifier beyond these five makes String.format throw,
                    // and the catch then returns the page without any items.
                    String.format(loadListItemTemplate(), it.isEnabled, "user", it.subtitle, it.title, it.content)
                }
                html = html.replace(
                    "<!--CON-TEN-T-CARD-LIST_BODY-->",
                    items
                )
            }
        } catch (t: Throwable) {
            Log.e("wrapSLH", "", t)
        }
        html
    }


    // The page templates, each read from the assets on first use.
    private var detailTemplate: String? = null

    private var listTemplate: String? = null

    private var listHeaderNoSigTemplate: String? = null

    /**
     * Public and mutable, so setting it to null makes the next loadListItemTemplate call read the
     * asset again.
     */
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
