/*
 * Swaps the signature in the compose web view by calling the page's changeSigHtml with the view
 * model's signaturePlaceholder, then closes the signature list dialog.
 */
package com.sina.mail.controller.compose

import com.sina.mail.newcore.setting.SignatureListDialogFragment

internal class HandleChangeSigLambda(
    private val activity: MessageComposeActivity,
    private val dialog: SignatureListDialogFragment
) : () -> Unit {

    override fun invoke() {

        // If webView is null the script is skipped, but the dialog is still dismissed.
        activity.webView?.evaluateJavascript(
            String.format("javascript:changeSigHtml('%s')", activity.messageComposeViewModel.signaturePlaceholder),
            null
        )
        dialog.dismissAllowingStateLoss()
    }
}
