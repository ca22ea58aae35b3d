/*
 * Returns true while the given adapter's attachment item list is empty.
 */
package com.sina.mail.controller.attachment

private class EmptyAdapterCheck(private val adapter: AttachmentStoreAdapter) : kotlin.jvm.functions.Function0<Boolean> {
    override operator fun invoke(): Boolean = adapter.attachmentItems.isEmpty()
}
