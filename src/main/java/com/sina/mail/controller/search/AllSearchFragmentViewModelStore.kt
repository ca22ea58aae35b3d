/*
 * Yields the view model store of a lazily supplied owner, so that owner is resolved on first
 * invoke rather than at construction.
 */
package com.sina.mail.controller.search

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.Lazy
import kotlin.jvm.functions.Function0

class AllSearchFragmentViewModelStore(private val ownerDelegate: Lazy<ViewModelStoreOwner>) :
    Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore = ownerDelegate.value.viewModelStore
}
