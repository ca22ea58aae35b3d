/*
 * Forwards a position picked in the attachment bottom dialog to the adapter's selection callback;
 * positions outside the adapter's items are ignored.
 */
package com.sina.mail.controller.readmail

import androidx.core.util.Consumer

/**
 * 底部弹窗项被点击回调 - Consumer 实现
 */
class AttBottomDialogItemConsumer(private val adapter: AttBottomDialogAdapter) : Consumer<Int> {
    override fun accept(pos: Int) {
        val item = adapter.items.getOrNull(pos)
        if (item != null) {
            adapter.onFunItemSelected?.invoke(item)
        }
    }
}
