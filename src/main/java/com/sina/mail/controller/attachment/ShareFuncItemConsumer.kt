/*
 * Forwards an accepted share item to the adapter's click listener and does nothing when no
 * listener is set.
 */
package com.sina.mail.controller.attachment

import androidx.core.util.Consumer

class ShareFuncItemConsumer(private val shareFuncAdapter: AttEditShareDialog.ShareFuncAdapter) :
    Consumer<AttEditShareDialog.ShareFuncItem> {
    override fun accept(item: AttEditShareDialog.ShareFuncItem) {
        shareFuncAdapter.itemClickListener?.invoke(item)
    }
}
