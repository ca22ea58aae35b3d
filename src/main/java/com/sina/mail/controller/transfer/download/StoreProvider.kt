/*
 * Supplies the ViewModelStore of the lazily resolved owner, creating that owner on the first call.
 */
package com.sina.mail.controller.transfer.download

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class StoreProvider(private val ownerDelegate: Lazy<ViewModelStoreOwner>): ()->ViewModelStore {
    override fun invoke(): ViewModelStore {
        return ownerDelegate.value.viewModelStore
    }
}
