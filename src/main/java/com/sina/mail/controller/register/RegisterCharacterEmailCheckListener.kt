/*
 * Recomputes the next-button state each time a compound button toggles, passing the fragment the
 * current text of the email-prefix field rather than any value from the toggle.
 */
package com.sina.mail.controller.register

import android.widget.CompoundButton
import android.widget.EditText
import com.sina.mail.free.R

class RegisterCharacterEmailCheckListener(private val fragment: RegisterCharacterEmailFragment) :
    CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        fragment.updateNextButtonState(fragment.requireView().findViewById<EditText>(R.id.etRegEmailPrefix).text)
    }
}
