package com.sina.mail.controller.search

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelsStoreC(private val ownerDelegate: Lazy<ViewModelStoreOwner>) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        // The store belongs to the lazily resolved owner, fixed after its first access.
        return ownerDelegate.value.viewModelStore
    }
}
