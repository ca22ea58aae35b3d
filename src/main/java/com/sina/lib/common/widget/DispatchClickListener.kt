/*
 * Routes a click by the type code: type 0 reports a SwipeLayout button press with its config, and
 * any other type passes a TransferItem to UploadCompleteProvide's item callback.
 */
package com.sina.lib.common.widget

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import com.sina.mail.controller.transfer.upload.provide.UploadCompleteProvide
import com.sina.mail.controller.transfer.TransferItem

class DispatchClickListener(
    private val owner: Any,
    private val data: Any,
    private val type: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (type) {
            0 -> {
                val swipe = owner as SwipeLayout
                val button = data as AppCompatTextView
                // The button's position in buttonViews picks the config at the same index, so both
                // lists must stay in matching order.
                swipe.callback?.onButtonClicked(
                    swipe,
                    swipe.buttonConfigs[swipe.buttonViews.indexOf(button)]
                )
            }

            else -> {
                (owner as UploadCompleteProvide).onItemClick?.invoke((data as TransferItem))
            }
        }
    }
}
