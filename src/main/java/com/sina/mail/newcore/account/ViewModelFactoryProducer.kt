/*
 * Chooses the view-model factory for a store owner that is resolved lazily. It uses the owner's
 * own default factory when the owner provides one, and otherwise falls back to the fragment's
 * default factory.
 */
package com.sina.mail.newcore.account

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelFactoryProducer(private val fragment: Fragment, private val ownerDelegate: Lazy<ViewModelStoreOwner>):()->ViewModelProvider.Factory{
    override fun invoke(): ViewModelProvider.Factory {
        // Reading the lazy value resolves the owner on the first call.
        val ownerInstance = ownerDelegate.value
        return (ownerInstance as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
            ?: fragment.defaultViewModelProviderFactory
    }
}
