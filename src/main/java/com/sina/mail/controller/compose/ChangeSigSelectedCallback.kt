/*
 * Swaps the draft's signature for the picked one by passing the view model's signature HTML to the
 * editor's changeSigHtml script, then closes the signature list dialog.
 */
package com.sina.mail.controller.compose

import com.sina.mail.core.Signature
import com.sina.mail.newcore.setting.SignatureListDialogFragment

class ChangeSigSelectedCallback(
    private val activity: MessageComposeActivity,
    private val dialog: SignatureListDialogFragment
) : Function1<Signature, Unit> {

    override fun invoke(signature: Signature) {
        activity.webView?.evaluateJavascript(
            String.format(
                "javascript:changeSigHtml('%s')",
                activity.messageComposeViewModel.buildSignatureArea(signature)
            ),
            null
        )
        // Dismissal follows the script call whether or not a web view was present.
        dialog.dismissAllowingStateLoss()
    }
}
