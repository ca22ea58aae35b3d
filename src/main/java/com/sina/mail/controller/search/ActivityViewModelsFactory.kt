/*
 * Lazily yields the host activity's default ViewModelProvider.Factory for a fragment.
 */
package com.sina.mail.controller.search

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class ActivityViewModelsFactory(private val fragment: Fragment): Function0<ViewModelProvider.Factory> {

    /**
     * Throws IllegalStateException if the fragment is detached.
     */
    override fun invoke(): ViewModelProvider.Factory =
        fragment.requireActivity().defaultViewModelProviderFactory

}
