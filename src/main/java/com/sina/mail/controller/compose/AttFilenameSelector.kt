/*
 * Function object that returns an attachment's filename as a CharSequence, usable wherever a
 * lambda of that shape is expected.
 */
package com.sina.mail.controller.compose

import com.sina.mail.core.TransferAttachment

internal object AttFilenameSelector : Function1<TransferAttachment, CharSequence> {
    override fun invoke(att: TransferAttachment): CharSequence {
        return att.filename
    }
}
