package com.sina.mail.controller.search

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.jvm.functions.Function0

class MailSearchFragmentActivityViewModelsExtras2(
    private val extrasProducer: Function0<CreationExtras>?,
    private val thisActivityViewModels: Fragment) : kotlin.jvm.functions.Function0<CreationExtras> {
    override fun invoke(): CreationExtras {
        // A caller-supplied producer takes precedence; only when it is null are the host
        // activity's default extras used.
        return extrasProducer?.invoke() ?: thisActivityViewModels.requireActivity().defaultViewModelCreationExtras
    }

}
