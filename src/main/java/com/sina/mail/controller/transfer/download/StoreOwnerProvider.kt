/*
 * Calls the producer and casts its result to ViewModelStoreOwner, throwing ClassCastException if
 * the result is not one.
 */
package com.sina.mail.controller.transfer.download

import androidx.lifecycle.ViewModelStoreOwner

class StoreOwnerProvider(val ownerProducer: () -> Any) : ()->ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner {
        return ownerProducer() as ViewModelStoreOwner
    }
}
