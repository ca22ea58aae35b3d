package com.sina.mail.controller.search

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore
import kotlin.jvm.functions.Function0

class MailSearchFragmentActivityViewModelsStore4(private val thisActivityViewModels: Fragment) : kotlin.jvm.functions.Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        // Returns the activity's store, so the view model outlives this fragment.
        return thisActivityViewModels.requireActivity().viewModelStore
    }

}
