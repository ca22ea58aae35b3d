package com.sina.mail.controller.search

import androidx.fragment.app.Fragment

class ViewModelsFragmentB(private val fragment: Fragment): Function0<Fragment> {
    /**
     * Returns the constructor fragment unchanged on each call, attached or not.
     */
    override fun invoke(): Fragment {
        return fragment
    }

}
