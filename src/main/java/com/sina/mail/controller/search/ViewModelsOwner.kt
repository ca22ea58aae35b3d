/*
 * Forwards to the given owner producer on each call, without caching its result.
 */
package com.sina.mail.controller.search

import androidx.lifecycle.ViewModelStoreOwner

class ViewModelsOwner(private val ownerProducer: Function0<ViewModelStoreOwner>): Function0<ViewModelStoreOwner> {
    override fun invoke(): ViewModelStoreOwner {
        return ownerProducer()
    }
}
