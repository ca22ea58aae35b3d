/*
 * Binds completed-download rows to their data-bound layout and routes taps outward. bindListeners
 * attaches a binding to the row view and hands it clickListener. convert fetches that binding,
 * fills it from a DownloadCompleteNode, sets the swipe state from editMode and wires the more icon
 * to actionListener through DownloadItemClickListener. Items of other types only have pending
 * bindings flushed.
 */
package com.sina.mail.controller.transfer.download.provide

import android.util.TypedValue
import androidx.databinding.DataBindingUtil
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sina.lib.common.ext.setVariableIfChanged
import com.sina.mail.MailApp
import com.sina.mail.controller.transfer.BaseSinaProvider
import com.sina.mail.controller.transfer.ExpandableTransferItem
import com.sina.mail.databinding.ItemDownloadCompleteLayoutBinding
import com.sina.mail.free.R
import downloadnode.DownloadCompleteNode
import com.sina.mail.controller.transfer.TransferItem

class DownloadCompleteProvide: BaseSinaProvider() {

    /**
     * Read once in bindListeners, so a value assigned later does not reach rows that are already
     * bound.
     */
    var clickListener: ((DownloadCompleteNode) -> Unit)? = null
    /**
     * DownloadItemClickListener reads this on each click, so it may be assigned or replaced at any
     * time.
     */
    var actionListener: ((DownloadCompleteNode) -> Unit)? = null

    override fun layoutId(): Int {
        return R.layout.item_download_complete_layout
    }

    override fun itemType(): Int {
        return 4
    }

    override fun bindListeners(holder: BaseViewHolder) {
        val binding = DataBindingUtil.bind<ItemDownloadCompleteLayoutBinding>(holder.itemView)
        binding?.callback = clickListener
    }

    override fun convert(helper: BaseViewHolder, item: Any) {
        val node = item as TransferItem
        // Returns the binding made in bindListeners, or null if none was made, in which case every
        // binding step below is skipped.
        val binding: ItemDownloadCompleteLayoutBinding? = DataBindingUtil.getBinding(helper.itemView)
        if(item is DownloadCompleteNode) {
            binding?.item = item
            binding?.setVariableIfChanged(
                53,
                item.fileName,
                binding.title
            )
            binding?.setVariableIfChanged(
                28,
                item.attachment?.size ?: 0L,
                binding.fileSize
            )
            binding?.setVariableIfChanged(
                22,
                item.sizeText,
                binding.subtitle
             )

            // Only previewable or playable items get image request options; other items pass null.
            val enablePreView = item.previewable || item.playable
            binding?.setVariableIfChanged(
                45,
                item.playable,
                binding.checked
            )

            binding?.setVariableIfChanged(
                79,
                item.previewTarget,
                binding.data
            )
            binding?.setVariableIfChanged(
                35,
                if(enablePreView) imgOptions.value else null,
                binding.requestOptions
            )
            binding?.setVariableIfChanged(
                80,
                item.completeDate,
                binding.timeText
            )

            binding?.swipeLayout?.apply {
                // The cast throws if the node is not an ExpandableTransferItem.
                bindSwipeCallback(this, node as ExpandableTransferItem)
                setSwipeable(true)
                isChecked = (node as ExpandableTransferItem).expanded
                setOpened(editMode)
            }

            binding?.setVariableIfChanged(
                39,
                item.downloaded,
                binding.expanded
            )
            binding?.setVariableIfChanged(
                23,
                item.downloadTask,
                binding.downloadTask
            )

            // The start offset is 20dp in edit mode and 15dp otherwise; at density 2.0 that is 40
            // or 30 pixels.
            binding?.position = if(editMode) dpToPx(20.0F) else dpToPx(15.0F)

            // 点击事件
            val listener = DownloadItemClickListener(this, item)
            binding?.moreIcon?.setOnClickListener(listener)
        }

        binding?.executePendingBindings()
    }

    /** dp 转像素，四舍五入，非零尺寸至少为 1 像素 */
    private fun dpToPx(dp: Float): Int {
        val px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, MailApp.getInstance().resources.displayMetrics)
        // Rounds half away from zero: 30.4 gives 30 and -2.6 gives -3, while 0.3 rounds to 0 and
        // so returns 1.
        val rounded = (if (px >= 0.0F) px + 0.5F else px - 0.5F).toInt()
        return if (rounded != 0) rounded else 1
    }
}
