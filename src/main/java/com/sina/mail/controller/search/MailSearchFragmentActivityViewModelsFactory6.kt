package com.sina.mail.controller.search

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import kotlin.jvm.functions.Function0

class MailSearchFragmentActivityViewModelsFactory6(private val thisActivityViewModels: Fragment) : kotlin.jvm.functions.Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        // Read each time it is invoked; throws while the fragment has no activity.
        return thisActivityViewModels.requireActivity().defaultViewModelProviderFactory
    }

}
