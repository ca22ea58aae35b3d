/*
 * Wraps another owner-producing function and forwards each invoke to it, returning whatever owner
 * it yields.
 */
package com.sina.mail.controller.search

import androidx.lifecycle.ViewModelStoreOwner
import kotlin.jvm.functions.Function0

class AllSearchFragmentViewModelOwnerProducer(private val ownerProducer: Function0<ViewModelStoreOwner>) :
    Function0<ViewModelStoreOwner> {
    override fun invoke(): ViewModelStoreOwner = ownerProducer()
}
