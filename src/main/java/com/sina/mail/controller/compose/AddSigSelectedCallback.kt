/*
 * Applies a picked signature: the view model builds its HTML area, the editor's changeSigHtml
 * script receives it inside a quoted string, and then the dialog closes.
 */
package com.sina.mail.controller.compose

import com.sina.mail.core.Signature
import com.sina.mail.newcore.setting.SignatureListDialogFragment

class AddSigSelectedCallback(
    private val activity: MessageComposeActivity,
    private val dialog: SignatureListDialogFragment
) : Function1<Signature, Unit> {

    override fun invoke(signature: Signature) {
        // If webView is null, no script runs, but the dialog is still dismissed.
        activity.webView?.evaluateJavascript(
            String.format(
                "javascript:changeSigHtml('%s')",
                activity.messageComposeViewModel.buildSignatureArea(signature)
            ),
            null
        )
        dialog.dismissAllowingStateLoss()
    }
}
