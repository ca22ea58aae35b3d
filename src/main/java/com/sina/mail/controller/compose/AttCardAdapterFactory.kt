/*
 * Function object that builds a new AttCardAdapter every time it is invoked.
 */
package com.sina.mail.controller.compose

import com.sina.mail.controller.attachment.AttCardAdapter

internal object AttCardAdapterFactory : () -> AttCardAdapter {
    override fun invoke(): AttCardAdapter {
        return AttCardAdapter()
    }
}
