/*
 * Validates the confirm-password field while it is typed. Each change puts getPasswordError's
 * result for the new text on the confirm layout, and after each edit the fragment re-evaluates its
 * next button with updateNextButtonState.
 */
package app.ui.register.listeners

import android.text.Editable
import android.text.TextWatcher
import com.sina.lib.common.widget.CleanableTextInputLayout
import com.sina.mail.R
import com.sina.mail.controller.register.RegisterPasswordFragment

class PasswordConfirmTextWatcher(val fragment: RegisterPasswordFragment) : TextWatcher {

    override fun afterTextChanged(s: Editable?) {
        fragment.updateNextButtonState(fragment)
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        fragment.view?.findViewById<CleanableTextInputLayout>(R.id.tilRegPwdConfirm)!!.error = fragment.getPasswordError(fragment, s?.toString())
    }

}
