/*
 * Resolves the CreationExtras for building a view model: a supplied producer's result wins, and
 * otherwise the owner's defaults apply.
 */
package com.sina.mail.controller.search

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.Lazy
import kotlin.jvm.functions.Function0

class AllSearchFragmentViewModelExtras(private val extrasProducer: Function0<CreationExtras?>?, private val ownerDelegate: Lazy<ViewModelStoreOwner>) : Function0<CreationExtras> {
    override fun invoke(): CreationExtras {
        // The lazy owner is read only when the producer is absent or yields null, so a non-null
        // result never forces that owner.
        var extras = extrasProducer?.invoke()
        if (extras == null) {
            // Fall back to the owner's default extras, or empty extras if it has none
            extras = (ownerDelegate.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty
        }
        return extras
    }
}
