/*
 * Reveals the description view when the watched view gains focus. Losing focus does nothing, so
 * once the description is shown it stays visible.
 */
package com.sina.mail.controller.register

import android.view.View
import com.sina.mail.free.R

class RegisterCharacterEmailFocusListener(private val fragment: RegisterCharacterEmailFragment) :
    View.OnFocusChangeListener {
    override fun onFocusChange(v: View, hasFocus: Boolean) {
        if (hasFocus) {
            // Needs the fragment's view to exist; without it requireView throws.
            val descriptionView = fragment.requireView().findViewById<View>(R.id.character_title_describe)
            // This check makes later focus events no-ops once the description is already visible.
            if (descriptionView.visibility == View.GONE) {
                descriptionView.visibility = View.VISIBLE
            }
        }
    }
}
