package com.sina.mail.controller.search

import androidx.fragment.app.Fragment

class ViewModelsFragmentD(private val fragment: Fragment): Function0<Fragment> {
    /**
     * Returns the captured fragment reference; no attachment check is made.
     */
    override fun invoke(): Fragment {
        return fragment
    }

}
