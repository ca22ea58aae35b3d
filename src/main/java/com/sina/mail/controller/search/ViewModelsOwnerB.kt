package com.sina.mail.controller.search

import androidx.lifecycle.ViewModelStoreOwner

class ViewModelsOwnerB(private val ownerProducer: Function0<ViewModelStoreOwner>): Function0<ViewModelStoreOwner> {
    override fun invoke(): ViewModelStoreOwner {
        // Each call reruns the producer; results are not stored between calls.
        return ownerProducer()
    }
}
