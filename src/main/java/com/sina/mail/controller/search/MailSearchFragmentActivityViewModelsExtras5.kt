package com.sina.mail.controller.search

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.jvm.functions.Function0

class MailSearchFragmentActivityViewModelsExtras5(
    private val extrasProducer: Function0<CreationExtras>?,
    private val thisActivityViewModels: Fragment) : kotlin.jvm.functions.Function0<CreationExtras> {
    override fun invoke(): CreationExtras {
        // Extras from the given producer win; a null producer falls back to the activity's default
        // creation extras.
        return extrasProducer?.invoke() ?: thisActivityViewModels.requireActivity().defaultViewModelCreationExtras
    }

}
