package com.sina.mail.controller.transfer.download

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class DownloadFragmentViewModelsDefault8(
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : Function0<ViewModelStore> {

    override fun invoke(): ViewModelStore {
        // First access resolves the lazy owner; later calls reuse that owner.
        return ownerDelegate.value.viewModelStore
    }

}
