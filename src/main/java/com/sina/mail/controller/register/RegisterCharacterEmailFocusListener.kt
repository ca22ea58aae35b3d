package com.sina.mail.controller.register

import android.view.View

class RegisterCharacterEmailFocusListener(private val fragment: RegisterCharacterEmailFragment) :
    View.OnFocusChangeListener {
    /**
     * The description only appears on gaining focus; losing focus never hides it again.
     */
    override fun onFocusChange(v: View, hasFocus: Boolean) {
        if (hasFocus) {
            // Needs the fragment's view to exist; a null binding throws.
            if (fragment.binding!!.descriptionView.visibility == View.GONE) {
                fragment.binding!!.descriptionView.visibility = View.VISIBLE
            }
        }
    }
}
