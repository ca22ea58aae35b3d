package com.sina.mail.controller.search

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

class ActivityViewModelsExtrasB(
    private val extrasProducer: Function0<CreationExtras>?,
    private val fragment: Fragment,
): Function0<CreationExtras> {

    override fun invoke(): CreationExtras {
        // The producer returns non-null extras, so the fallback runs only when no producer exists.
        return extrasProducer?.invoke() ?: fragment.requireActivity().defaultViewModelCreationExtras
    }

}
