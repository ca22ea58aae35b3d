package com.sina.mail.controller.search

import androidx.fragment.app.Fragment

/**
 * Every call returns the fragment given at construction.
 */
class FragmentProvider(private val thisViewModels: Fragment) : Function0<Fragment> {
    override fun invoke(): Fragment = thisViewModels
}
