/*
 * Returns the lazily resolved owner's ViewModelStore; the first invoke triggers the owner's lazy
 * initialization.
 */
package com.sina.mail.controller.search

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class OwnerViewModelStore(private val ownerDelegate: Lazy<ViewModelStoreOwner>) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = ownerDelegate.value.viewModelStore
}
