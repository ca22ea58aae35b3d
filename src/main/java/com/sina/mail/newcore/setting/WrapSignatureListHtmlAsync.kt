/*
 * Builds the signature list page from a cached asset template. It can insert a no-signature
 * header, switch to manage mode and the night stylesheet, and then format one HTML item per
 * signature into the body marker. Each marker must appear in the template exactly as written.
 */
package com.sina.mail.newcore.setting

import android.util.Log
import com.sina.mail.core.MailCore
import com.sina.mail.core.Signature
import com.sina.mail.core.utils.readInUtf8

fun SignatureHelper.wrapSignatureListHtmlAsync(
    signatures: List<Signature>,
    showNoSigHeader: Boolean,
    editMode: Boolean,
    nightTheme: Boolean
): String {
    var html = try {
        listTemplate ?: MailCore.application.assets.open("webbase/template_signature_list.html")
            .readInUtf8().also { listTemplate = it }
    } catch (e: Throwable) {
        Log.e("wrapSLH", "", e)
        // No template means an empty page, and the cache stays unset, so a later call reads the
        // asset again.
        return ""
    }
    return try {
        if (showNoSigHeader) {
            // If this header read fails, the catch returns the page with none of the later
            // replacements.
            val header = headerNoSigTemplate ?: MailCore.application.assets
                .open("webbase/template_signature_list_header_no_sig.html")
                .readInUtf8().also { headerNoSigTemplate = it }
            html = html.replace("<!--CON-TEN-T-CARD-LIST_HEAD-->", header)
        }

        if (editMode) {
            html = html.replace("data-manage=\"false\"", "data-manage=\"true\"")
        }

        if (nightTheme) {
            html = html.replace("./template_signature_list_day.css", "./template_signature_list_night.css")
        }

        // With no signatures the body marker is left in the returned page.
        if (signatures.isEmpty()) {
            html
        } else {
            val builder = StringBuilder()
            for (item in signatures) {
                // The arguments go into itemFormat() in this order: checked state, the literal
                // "user", id, title, content. If the format does not fit these arguments, the call
                // throws and the catch takes over.
                val itemHtml = String.format(
                    itemFormat(),
                    item.isChecked,
                    "user",
                    item.signatureId,
                    item.title,
                    item.content
                )
                builder.append(itemHtml)
            }
            html.replace("<!--CON-TEN-T-CARD-LIST_BODY-->", builder.toString())
        }
    } catch (e: Throwable) {
        // Falls back to the partly filled template
        Log.e("wrapSLH", "", e)
        html
    }
}
