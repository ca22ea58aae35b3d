package com.sina.mail.controller.search

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import kotlin.jvm.functions.Function0

class MailSearchFragmentActivityViewModelsFactory3(private val thisActivityViewModels: Fragment) : kotlin.jvm.functions.Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        // Resolved on every call, so the fragment must be attached or requireActivity throws.
        return thisActivityViewModels.requireActivity().defaultViewModelProviderFactory
    }

}
