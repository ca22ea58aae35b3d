package com.sina.mail.controller.search

import androidx.fragment.app.Fragment

class ViewModelsFragmentC(private val fragment: Fragment): Function0<Fragment> {
    /**
     * Same fragment instance every time; no lifecycle state is checked here.
     */
    override fun invoke(): Fragment {
        return fragment
    }

}
