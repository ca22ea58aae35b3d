/*
 * Binds rows for finished uploads. Each holder gets its binding when it is created. Each bind
 * copies the node's name, size, completion date and icon into binding variables, builds a
 * one-button swipe menu and sets a pixel value that depends on editMode. Nodes of other types only
 * get their pending bindings flushed.
 */
package app.transfer.provider

import android.util.TypedValue
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import app.transfer.upload.node.UploadCompleteNode
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sina.lib.common.widget.SwipeLayout
import com.sina.mail.controller.transfer.BaseSinaProvider
import com.sina.mail.databinding.ItemUploadCompleteLayoutBinding
import com.sina.mail.free.R
import com.chad.library.adapter.base.entity.node.BaseNode

class UploadCompleteProvider : BaseSinaProvider() {

    /**
     * Distinguishes this row type from the other providers registered on the same multi-type
     * adapter, so it must stay unique among them.
     */
    override val itemViewType: Int get() = 4
    override val layoutId: Int get() = R.layout.item_upload_complete_layout

    override fun convert(helper: BaseViewHolder, item: BaseNode) {
        DataBindingUtil.getBinding<ItemUploadCompleteLayoutBinding>(helper.itemView)?.apply {
            if (item is UploadCompleteNode) {
                setItem(item)
                item.fileName.let { setVariable(47, it) }
                item.fileSizeText.let { setVariable(24, it) }
                item.completedDate.let { setVariable(71, it) }
                item.iconRes.let { setVariable(70, it) }
                imageOptions.let { setVariable(30, it) }

                // Swipe state is set again on every bind because holders are recycled. The checked
                // state comes from the node and check mode from editMode.
                bindSwipeLayout(this.swipeLayout, item)
                swipeLayout.swipeable = true
                swipeLayout.setChecked(item.selected)
                swipeLayout.switchCheckMode(editMode)
                swipeLayout.setButtons(mutableListOf<SwipeLayout.SwipeButton>().apply {
                    add(SwipeLayout.SwipeButton("upload_delete", "", "", R.drawable.ic_trash, R.color.swipeMenuUnselected, R.color.colorError, R.drawable.cell_grey_btn_bg))
                })

                // dp converted to px, rounded to the nearest pixel and never 0
                setProgress(if (editMode) {
                    // Edit mode uses 55 dp and otherwise 15 dp. At a density of 2.0 that gives 110
                    // and 30 pixels.
                    val px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 45f + 10f, context.resources.displayMetrics)
                    // Adding 0.5 before the truncating toInt rounds half away from zero, so 82.5
                    // px at density 1.5 becomes 83.
                    val rounded = (if (px >= 0f) px + 0.5f else px - 0.5f).toInt()
                    if (rounded == 0) 1 else rounded
                } else {
                    val px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5f + 10f, context.resources.displayMetrics)
                    val rounded = (if (px >= 0f) px + 0.5f else px - 0.5f).toInt()
                    if (rounded == 0) 1 else rounded
                })
            }
            executePendingBindings()
        }
    }

    override fun onViewHolderCreated(viewHolder: BaseViewHolder, viewType: Int) {
        // Without this bind, getBinding in convert finds no binding on the view and convert does
        // nothing for the row.
        DataBindingUtil.bind<ViewDataBinding>(viewHolder.itemView)
    }
}
