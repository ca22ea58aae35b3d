/*
 * Yields the host activity's ViewModelStore, so ViewModels held there outlive the fragment itself.
 */
package com.sina.mail.controller.search

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ActivityViewModelsStore(private val fragment: Fragment) : Function0<ViewModelStore> {

    override fun invoke(): ViewModelStore {
        return fragment.requireActivity().viewModelStore
    }

}
