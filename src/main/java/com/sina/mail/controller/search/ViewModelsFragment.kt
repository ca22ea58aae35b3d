/*
 * Wraps a fragment as a producer that always returns that same instance.
 */
package com.sina.mail.controller.search

import androidx.fragment.app.Fragment

class ViewModelsFragment(private val fragment: Fragment): Function0<Fragment> {
    override fun invoke(): Fragment {
        return fragment
    }

}
