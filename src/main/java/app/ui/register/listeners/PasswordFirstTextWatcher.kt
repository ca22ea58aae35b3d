/*
 * Validates the first password field while it is typed and keeps the confirm field's error in step
 * with it. After each edit, the fragment re-evaluates its next button.
 */
package app.ui.register.listeners

import android.text.Editable
import android.text.TextWatcher
import com.sina.lib.common.widget.CleanableTextInputEditText
import com.sina.lib.common.widget.CleanableTextInputLayout
import com.sina.mail.R
import com.sina.mail.controller.register.RegisterPasswordFragment

class PasswordFirstTextWatcher(val fragment: RegisterPasswordFragment) : TextWatcher {

    override fun afterTextChanged(s: Editable?) {
        fragment.updateNextButtonState(fragment)
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        val text = s?.toString()
        val error = fragment.getPasswordError(fragment, text)
        fragment.view?.findViewById<CleanableTextInputLayout>(R.id.tilRegPwdFirst)!!.error = error

        val textRepeat = fragment.view?.findViewById<CleanableTextInputEditText>(R.id.password_repeat)!!.text.toString()
        // An empty confirm field is skipped, so no error shows there before the user has typed in
        // it.
        if (textRepeat.isNotEmpty()) {
            // The confirm field is checked again against its own text only when
            // verifyPasswordsMatch(true) passes; otherwise its current error is not touched here.
            if (fragment.verifyPasswordsMatch(true)) {
                val errorRepeat = fragment.getPasswordError(fragment, textRepeat)
                fragment.view?.findViewById<CleanableTextInputLayout>(R.id.tilRegPwdConfirm)!!.error = errorRepeat
            }
        }
    }

}
