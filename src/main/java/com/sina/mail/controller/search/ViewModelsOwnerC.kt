package com.sina.mail.controller.search

import androidx.lifecycle.ViewModelStoreOwner

class ViewModelsOwnerC(private val ownerProducer: Function0<ViewModelStoreOwner>): Function0<ViewModelStoreOwner> {
    override fun invoke(): ViewModelStoreOwner {
        // Pure pass-through: the wrapped producer's owner is returned as is.
        return ownerProducer()
    }
}
