package com.sina.mail.controller.search

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import kotlin.jvm.functions.Function0

class MailSearchFragmentActivityViewModelsFactory15(private val thisActivityViewModels: Fragment) : kotlin.jvm.functions.Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        // Factory of the host activity, fetched lazily on each invoke; fragment must be attached.
        return thisActivityViewModels.requireActivity().defaultViewModelProviderFactory
    }

}
