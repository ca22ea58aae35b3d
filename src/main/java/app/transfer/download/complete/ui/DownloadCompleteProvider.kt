/*
 * Renders one row of a completed-download list in a node-based adapter. When a view holder is
 * created, its data binding is attached and given the click callback. Each convert call then
 * pushes a DownloadCompleteNode's fields and swipe-menu state into that binding, along with a
 * pixel value. The shared editMode flag from the base provider decides both the swipe layout's
 * check mode and the dp size that pixel value is computed from.
 */
package app.transfer.download.complete.ui

import android.util.TypedValue
import androidx.databinding.DataBindingUtil
import app.download.model.DownloadCompleteNode
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sina.mail.MailApp
import com.sina.mail.controller.transfer.BaseSinaProvider
import com.sina.mail.databinding.ItemDownloadCompleteLayoutBinding
import com.sina.mail.free.R
import app.util.common.CommonUtils
import com.chad.library.adapter.base.entity.node.BaseNode

class DownloadCompleteProvider : BaseSinaProvider()   {

    /**
     * 条目点击事件
     */
    var clickListener: ((DownloadCompleteNode) -> Unit)? = null


    /**
     * Fixed view type that the adapter uses to send nodes to this provider.
     */
    override val itemViewType: Int
        get() = 4

    override val layoutId: Int
        get() = R.layout.item_download_complete_layout


    override fun convert(helper: BaseViewHolder, item: BaseNode) {
        // Reuses the binding attached in onViewHolderCreated; if the view has none, convert
        // returns early and skips executePendingBindings.
        val binding = DataBindingUtil.getBinding<ItemDownloadCompleteLayoutBinding>(helper.itemView)
        binding ?: return
        // Only DownloadCompleteNode items are bound; any other node keeps the row's previous
        // values and just flushes pending bindings.
        when {
            item is DownloadCompleteNode -> {
                binding.setItem(item)
                binding.setBodyPart(item.data)
                CommonUtils.setVariable2(binding, 47, item.name, binding.mFileName)
                CommonUtils.setVariable2(binding, 24, item.size, binding.mFileSize)
                CommonUtils.setVariable2(binding, 39, item.isVideo, binding.mChecked)
                CommonUtils.setVariable2(binding, 70, item.icon, binding.mPayload)
                CommonUtils.setVariable2(binding, 30, if (item.isImage || item.isVideo) imageOptions else null, binding.mFileTypeInfo)
                CommonUtils.setVariable2(binding, 71, item.dateText, binding.mDurationText)
                // After the shared bind step, the swipe layout is made swipeable, given the node's
                // selection, switched by editMode and given the node's menu buttons.
                bindSwipeLayout(binding.swipeLayout, item)
                binding.swipeLayout.swipeable = true
                binding.swipeLayout.setChecked(item.selected)
                binding.swipeLayout.switchCheckMode(editMode)
                binding.swipeLayout.setButtons(item.swipeMenus)
                CommonUtils.setVariable2(binding, 34, item.cached, binding.mCompleted)
                CommonUtils.setVariable2(binding, 20, null, binding.mWorkState)
                // dp 转 px，四舍五入，结果为 0 时取 1
                val px = TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        if (editMode) 55f else 15f,
                        MailApp.getInstance().resources.displayMetrics
                )
                // Rounds half away from zero, e.g. 15dp at density 1.5 gives 22.5 and then 23, and
                // 55dp in edit mode at density 2 gives 110.
                val rounded = (if (px >= 0f) px + 0.5f else px - 0.5f).toInt()
                binding.setTextColor(if (rounded != 0) rounded else 1)
            }
        }
        // Applies the values at once so a recycled row does not draw with the previous item's
        // data.
        binding.executePendingBindings()

    }

    override fun onViewHolderCreated(viewHolder: BaseViewHolder, viewType: Int) {
        // Binds once per holder; the listener is read here, so assigning clickListener later does
        // not reach holders already created.
        val binding = DataBindingUtil.bind<ItemDownloadCompleteLayoutBinding>(viewHolder.itemView) ?: return
        binding.setOnItemClick(clickListener)
    }

}
