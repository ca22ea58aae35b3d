package com.sina.mail.controller.search

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import kotlin.jvm.functions.Function0

class MailSearchFragmentActivityViewModelsFactory9(private val thisActivityViewModels: Fragment) : kotlin.jvm.functions.Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        // Needs an attached fragment; requireActivity throws IllegalStateException otherwise.
        return thisActivityViewModels.requireActivity().defaultViewModelProviderFactory
    }

}
