/*
 * Supplies CreationExtras for a ViewModel scoped to the fragment's host activity, preferring a
 * caller-given producer.
 */
package com.sina.mail.controller.search

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

class ActivityViewModelsExtras(
    private val extrasProducer: Function0<CreationExtras>?,
    private val fragment: Fragment,
): Function0<CreationExtras> {

    override fun invoke(): CreationExtras {
        // requireActivity throws if the fragment is not attached, so call only after attachment.
        return extrasProducer?.invoke() ?: fragment.requireActivity().defaultViewModelCreationExtras
    }

}
