/*
 * Reports at each call whether the adapter currently holds no attachment items.
 */
package com.sina.mail.controller.attachment

private class EmptyAdapterCheckSecond(private val adapter: AttachmentStoreAdapter) : kotlin.jvm.functions.Function0<Boolean> {
    override operator fun invoke(): Boolean = adapter.attachmentItems.isEmpty()
}
