/*
 * Builds the signature editing page from an asset template that is read once and cached on the
 * helper, then fills in the stylesheet, title, content and checkbox state by plain string
 * replacement.
 */
package com.sina.mail.newcore.setting

import android.util.Log
import com.sina.mail.core.MailCore
import com.sina.mail.core.Signature
import com.sina.mail.core.utils.readInUtf8

fun SignatureHelper.wrapSignatureDetailHtmlAsync(
    signature: Signature?,
    nightTheme: Boolean,
    hasSignature: Boolean
): String {
    var html = try {
        detailTemplate ?: MailCore.application.assets.open("webbase/template_signature_edit.html")
            .readInUtf8().also { detailTemplate = it }
    } catch (e: Throwable) {
        Log.e("wrapSDH", "", e)
        // An unreadable asset yields an empty page and leaves the cache unset, so the next call
        // retries the read.
        return ""
    }
    return try {
        if (nightTheme) {
            html = html.replace("./template_signature_edit_day.css", "./template_signature_edit_night.css")
        }

        html = html.replace("<!--CON-TEN-T-SIG-TITLE-->", signature?.title ?: "")
        html = html.replace("<!--CON-TEN-T-SIG-CONTENT-->", signature?.content ?: "")
        // The box stays unchecked only when hasSignature is true and the signature is not checked;
        // for example, hasSignature false with a null signature still marks it checked.
        if (signature?.isChecked != true && hasSignature) {
            html
        } else html.replace("<input type=\"checkbox\" onchange=\"\">", "<input type=\"checkbox\" onchange=\"\" checked>")
    } catch (e: Throwable) {
        // Falls back to the partly filled template
        Log.e("wrapSDH", "", e)
        html
    }
}
