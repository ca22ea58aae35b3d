/*
 * Supplies the ViewModel factory on demand. It resolves the lazy owner and uses that owner's
 * default factory if it has one; otherwise it falls back to the fragment's default factory.
 */
package com.sina.mail.controller.transfer.download

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

class DefaultFactoryProvider(val fragment: Fragment, val ownerDelegate: Lazy<ViewModelStoreOwner>) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
       // Reading ownerDelegate.value here creates the lazy owner on the first call.
       return (ownerDelegate.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory ?: fragment.defaultViewModelProviderFactory
    }
}
