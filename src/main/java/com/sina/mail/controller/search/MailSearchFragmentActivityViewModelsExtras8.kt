package com.sina.mail.controller.search

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.jvm.functions.Function0

class MailSearchFragmentActivityViewModelsExtras8(
    private val extrasProducer: Function0<CreationExtras>?,
    private val thisActivityViewModels: Fragment) : kotlin.jvm.functions.Function0<CreationExtras> {
    override fun invoke(): CreationExtras {
        // Non-null producer result is used as is; otherwise the attached activity's default extras
        // apply.
        return extrasProducer?.invoke() ?: thisActivityViewModels.requireActivity().defaultViewModelCreationExtras
    }

}
