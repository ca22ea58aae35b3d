/*
 * Wraps a fragment as a no-argument function that always returns that same fragment.
 */
package com.sina.mail.controller.transfer.download

import androidx.fragment.app.Fragment

class ViewModelsFragment(
    private val fragment: Fragment,
) : Function0<Fragment> {

    override fun invoke(): Fragment {
        return fragment
    }

}
