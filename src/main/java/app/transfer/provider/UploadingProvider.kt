/*
 * Binds rows for uploads still in progress. Each holder's binding is created once with the click
 * callback attached. Each bind fills in the name, size, icon and the node's progress listener,
 * builds the swipe buttons from the upload state and sets a pixel value that depends on editMode.
 * Nodes of other types only flush pending bindings.
 */
package app.transfer.provider

import android.util.TypedValue
import androidx.databinding.DataBindingUtil
import app.transfer.upload.node.UploadIngContentNode
import app.upload.vdisk.VUState
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sina.lib.common.widget.SwipeLayout
import com.sina.mail.controller.transfer.BaseSinaProvider
import com.sina.mail.databinding.ItemUploadIngLayoutBinding
import com.sina.mail.free.R
import com.chad.library.adapter.base.entity.node.BaseNode

class UploadingProvider: BaseSinaProvider() {

    /**
     * Must differ from the view types of the other providers on the same adapter.
     */
    override val itemViewType: Int get() = 1
    override val layoutId: Int get() = R.layout.item_upload_ing_layout

    /**
     * Captured in onViewHolderCreated, so assign it before the list creates holders. Holders made
     * earlier keep the old value.
     */
    var callback: ((BaseNode) -> Unit)? = null

    override fun convert(helper: BaseViewHolder, item: BaseNode) {
        DataBindingUtil.getBinding<ItemUploadIngLayoutBinding>(helper.itemView)?.apply {
            if (item is UploadIngContentNode) {
                setItem(item)
                item.fileName.let { setVariable(47, it) }
                item.fileSizeText.let { setVariable(24, it) }
                item.iconRes.let { setVariable(70, it) }
                imageOptions.let { setVariable(30, it) }

                bindSwipeLayout(this.swipeLayout, item)
                swipeLayout.swipeable = true
                swipeLayout.setChecked(item.selected)
                swipeLayout.switchCheckMode(editMode)


                // The listener also serves as the upload state. When it is VUState.Failed, the row
                // gets a reload button ahead of delete; otherwise delete is the only button.
                val progressListener = item.progressListener
                val buttons = mutableListOf<SwipeLayout.SwipeButton>().apply  {
                    if (progressListener is VUState.Failed) {
                        add(SwipeLayout.SwipeButton("reload", "", "", R.drawable.ic_transfer_reload, R.color.swipeMenuUnselected, R.color.swipeMenuUnselected, R.drawable.cell_grey_btn_bg))
                    }
                    add(SwipeLayout.SwipeButton("delete", "", "", R.drawable.ic_trash, R.color.swipeMenuUnselected, R.color.colorError, R.drawable.cell_grey_btn_bg))
                }
                swipeLayout.setButtons(buttons)
                progressListener.let { setVariable(77, it) }

                // dp converted to px, rounded to the nearest pixel and never 0
                setProgress(if (editMode) {
                    // Same sizing as the finished-upload rows: 55 dp in edit mode and 15 dp
                    // otherwise. For example, 82.5 px at density 1.5 rounds to 83.
                    val px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 45f + 10f, context.resources.displayMetrics)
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
        DataBindingUtil.bind<ItemUploadIngLayoutBinding>(viewHolder.itemView)?.apply {
            // Hands the callback value current at creation time to the binding's click action.
            setClickAction(callback)
        }
    }
}
