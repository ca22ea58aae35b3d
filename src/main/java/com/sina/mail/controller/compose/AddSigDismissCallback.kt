/*
 * Closes the signature list dialog, even if the activity has already saved its state.
 */
package com.sina.mail.controller.compose

import com.sina.mail.newcore.setting.SignatureListDialogFragment

class AddSigDismissCallback(
    private val dialog: SignatureListDialogFragment
) : Function0<Unit> {

    override fun invoke() {
        dialog.dismissAllowingStateLoss()
    }
}
