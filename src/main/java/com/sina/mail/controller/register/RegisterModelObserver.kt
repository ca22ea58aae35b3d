/*
 * Stores each new register model on the fragment, then rebuilds the register-type layout from it.
 */
package com.sina.mail.controller.register

import androidx.lifecycle.Observer
import com.sina.mail.model.dvo.RegisterModel

class RegisterModelObserver(private val fragment: RegisterCharacterEmailFragment) : Observer<Any?> {

    override fun onChanged(t: Any?) {
        // A value that is not a RegisterModel, including null, makes this cast throw before the
        // fragment is changed.
        val model = t as RegisterModel
        fragment.registerModel = model
        fragment.setupRegisterTypeLayout()
    }
}
