package com.sina.mail.controller.search

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * Uses the given producer's extras if there is one, else the activity's defaults, which throws if
 * the fragment is detached.
 */
@Suppress("unused")
class ActivityViewModelExtrasProvider11 (
    private val extrasProducer: (() -> CreationExtras)?,
    private val thisActivityViewModels: Fragment
) : Function0<CreationExtras> {
    override fun invoke(): CreationExtras {
        return extrasProducer?.invoke() ?: thisActivityViewModels.requireActivity().defaultViewModelCreationExtras
    }
}
