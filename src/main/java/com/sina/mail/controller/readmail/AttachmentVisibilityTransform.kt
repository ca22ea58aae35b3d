/*
 * Passes the list through while isLoading is true; otherwise emits an empty list.
 */
package com.sina.mail.controller.readmail

import com.sina.mail.newcore.attachment.AttachmentModel

internal fun attachmentVisibilityTransform(
    list: List<AttachmentModel>,
    isLoading: Boolean,
): List<AttachmentModel> = if (isLoading) list else emptyList()
