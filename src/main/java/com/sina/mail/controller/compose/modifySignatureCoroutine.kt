/*
 * Replaces the signature in the compose web view by running its changeSigHtml script. It passes
 * the account's default signature area, or the placeholder when the account has no default
 * signature.
 */
package com.sina.mail.controller.compose

import com.sina.mail.core.MailAccount

internal suspend fun MessageComposeActivity.modifySignatureCoroutine(mailAccount:MailAccount) {
    val account = signatureViewModel.getDefaultSignature(mailAccount.email)
    if (account != null) {
        // Nothing runs when webView is null.
        webView?.evaluateJavascript(
            String.format(
                "javascript:changeSigHtml('%s')",
                messageComposeViewModel.buildSignatureArea(account)
            ),
            null
        )
    } else {
        webView?.evaluateJavascript(
            String.format(
                "javascript:changeSigHtml('%s')",
                messageComposeViewModel.signaturePlaceholder
            ),
            null
        )
    }
}
