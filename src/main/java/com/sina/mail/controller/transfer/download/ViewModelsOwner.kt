/*
 * Adapts an owner-producing lambda to a Function0, calling the lambda again on each invoke without
 * caching its result.
 */
package com.sina.mail.controller.transfer.download

import androidx.lifecycle.ViewModelStoreOwner

class ViewModelsOwner(
    private val ownerProducer: () -> ViewModelStoreOwner,
) : Function0<ViewModelStoreOwner> {

    override fun invoke(): ViewModelStoreOwner {
        return ownerProducer.invoke()
    }

}
