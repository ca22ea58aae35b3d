/*
 * Relays a click on the sign-in dialog to the dialog's first-action callback.
 */
package com.sina.mail.controller.taskcenter.helper

import android.view.View
import com.sina.mail.databinding.LayoutSignInDialogBinding

class SignInClickListener(
    private val dialog: SignInDialog,
    private val binding: LayoutSignInDialogBinding
) : View.OnClickListener {
    override fun onClick(v: View) {
        // Nothing happens when onFirstAction is null; the button label is read at click time.
        dialog.onFirstAction?.invoke(binding.signInButton.text.toString(), dialog.resultBean.email, dialog.resultBean.action1, dialog.resultBean)
    }
}
