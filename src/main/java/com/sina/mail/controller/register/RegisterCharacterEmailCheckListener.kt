package com.sina.mail.controller.register

import android.widget.CompoundButton

class RegisterCharacterEmailCheckListener(private val fragment: RegisterCharacterEmailFragment) :
    CompoundButton.OnCheckedChangeListener {
    /**
     * Toggling the checkbox re-runs validation on the current code text, so the state updates
     * without any typing.
     */
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        fragment.updateValidationState(fragment.binding!!.codeInput.text)
    }
}
