/*
 * Supplies the view-model store of the fragment's hosting activity each time it is invoked, so
 * view models obtained through it live at activity scope.
 */
package com.sina.mail.controller.search

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ActivityViewModelStoreProducer(private val fragment: Fragment) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        return fragment.requireActivity().viewModelStore
    }
}
