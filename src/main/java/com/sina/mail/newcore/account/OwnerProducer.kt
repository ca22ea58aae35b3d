/*
 * Adapts a producer returning Any? into one returning ViewModelStoreOwner by casting each result.
 * A null result or any other type throws.
 */
package com.sina.mail.newcore.account

import androidx.lifecycle.ViewModelStoreOwner

class OwnerProducer(private val ownerProducer: () -> Any?) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner = ownerProducer() as ViewModelStoreOwner
}
