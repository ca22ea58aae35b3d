/*
 * Supplies the AttachmentFlags object itself, so every call returns the same instance.
 */
package com.sina.mail.controller.attachment

import com.sina.mail.controller.readmail.AttachmentFlags

private object AttOptionsHelperFactory : kotlin.jvm.functions.Function0<AttachmentFlags> {
    override operator fun invoke(): AttachmentFlags = AttachmentFlags
}
