/*
 * Forwards a RecyclerView item click to the owning adapter through one of two paths chosen by
 * kind. Kind 0 finds the item binder for the holder's view type in a BaseBinderAdapter and calls
 * its onClick. Any other kind looks the item up in a BaseViewBindingAdapter and invokes that
 * adapter's item click callback. Both read the holder's bindingAdapterPosition at click time, so
 * rows moved or removed since binding get their current index.
 */
package app.ui.listener

import android.util.Log
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseBinderAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sina.lib.common.adapter.BaseViewBindingAdapter
import com.sina.lib.common.adapter.BaseViewBindingVH
import com.sina.lib.common.adapter.ListItem

class AdapterItemClickListener(
    private val adapter: RecyclerView.Adapter<*>,
    private val holder: RecyclerView.ViewHolder,
    private val kind: Int,
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                val holder = holder as BaseViewHolder
                val adapter = adapter as BaseBinderAdapter
                val position = holder.bindingAdapterPosition
                // NO_POSITION means the holder is no longer bound to a row, so the click is
                // ignored.
                if (position == RecyclerView.NO_POSITION) return
                val viewType = holder.itemViewType
                val itemBinder = adapter.getItemBinder(viewType)
                adapter.data.getOrNull(position)?.let {
                    itemBinder.onClick(holder, v, it, position)
                }
            }
            else -> {
                (holder as BaseViewBindingVH<*>).let {
                    @Suppress("UNCHECKED_CAST")
                    val adapter = adapter as BaseViewBindingAdapter<ListItem, *>
                    val position = it.bindingAdapterPosition
                    if (position != RecyclerView.NO_POSITION) {
                        // If the items list shrank since binding, a position such as 5 with only 5
                        // items gives null here, and the click is logged and dropped instead of
                        // throwing.
                        val item = adapter.items.getOrNull(position) ?: run {
                            Log.w(
                                "BVBA",
                                "ignore IndexOutOfBoundsException on bind." +
                                        " index:$position curDataSize:${adapter.items.size}"
                            )
                            return
                        }
                        adapter.getItemClickListener()?.invoke(item, position, v)
                    }
                }
            }
        }
    }
}
