/*
 * Wraps an owner-producing lambda as a function object, calling it again on every invoke.
 */
package com.sina.mail.controller.search

import androidx.lifecycle.ViewModelStoreOwner

class OwnerProducer(private val ownerProducer: () -> ViewModelStoreOwner) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner = ownerProducer()
}
