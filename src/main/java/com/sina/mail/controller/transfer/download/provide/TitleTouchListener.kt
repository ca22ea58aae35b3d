/*
 * Reports the title row's bound item to the provider's onItemTouch when a finger goes down, and
 * ignores move and up events.
 */
package com.sina.mail.controller.transfer.download.provide

import android.view.MotionEvent
import android.view.View
import com.sina.mail.databinding.ItemTransferListTitleBinding

class TitleTouchListener(private val binding: ItemTransferListTitleBinding?, private val provider: DownloadIngTitleProvide): View.OnTouchListener {
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_DOWN) {
            // A null binding, item or onItemTouch reports nothing.
            binding?.item?.let {
                provider.onItemTouch?.invoke(it)
            }
        }
        // 不消费事件，交给 View 继续处理
        return false
    }
}
