/*
 * Wraps one fixed fragment so that every call returns that same fragment.
 */
package com.sina.mail.controller.search

import androidx.fragment.app.Fragment

class FragmentProvider(private val fragment: Fragment) : Function0<Fragment> {
    override fun invoke(): Fragment = fragment
}
