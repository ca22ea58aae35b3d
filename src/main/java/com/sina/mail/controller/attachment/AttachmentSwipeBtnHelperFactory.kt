/*
 * Supplies a new AttachmentStorePlaceholder on every call, as a no-argument function.
 */
package com.sina.mail.controller.attachment

private object AttachmentSwipeBtnHelperFactory : kotlin.jvm.functions.Function0<AttachmentStorePlaceholder> {
    override operator fun invoke(): AttachmentStorePlaceholder = AttachmentStorePlaceholder()
}
