package com.sina.mail.controller.search

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelsStoreB(private val ownerDelegate: Lazy<ViewModelStoreOwner>) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        // Reading value initializes the lazy owner on first use; exceptions there propagate.
        return ownerDelegate.value.viewModelStore
    }
}
