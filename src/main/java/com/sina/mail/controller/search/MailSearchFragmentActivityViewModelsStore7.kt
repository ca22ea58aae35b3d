package com.sina.mail.controller.search

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore
import kotlin.jvm.functions.Function0

class MailSearchFragmentActivityViewModelsStore7(private val thisActivityViewModels: Fragment) : kotlin.jvm.functions.Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        // Activity-scoped store: every fragment of that activity sees one instance.
        return thisActivityViewModels.requireActivity().viewModelStore
    }

}
