package com.sina.mail.controller.search

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.jvm.functions.Function0

class MailSearchFragmentActivityViewModelsExtras14(
    private val extrasProducer: Function0<CreationExtras>?,
    private val thisActivityViewModels: Fragment) : kotlin.jvm.functions.Function0<CreationExtras> {
    override fun invoke(): CreationExtras {
        // Producer first, then the activity's default extras; requireActivity throws if the
        // fragment is detached.
        return extrasProducer?.invoke() ?: thisActivityViewModels.requireActivity().defaultViewModelCreationExtras
    }

}
