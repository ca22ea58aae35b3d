/*
 * Handles a long click on a binder-adapter row by passing the entry of adapter.f at the holder's
 * current position to the binder for its view type, and returning that binder's result.
 */
package app.ui.listener

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseBinderAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class AdapterItemLongClickListener(
    private val holder: BaseViewHolder,
    private val adapter: BaseBinderAdapter,
) : View.OnLongClickListener {
    override fun onLongClick(v: View): Boolean {
        val position = holder.bindingAdapterPosition
        // An unbound holder reports the long click as not consumed.
        if (position == RecyclerView.NO_POSITION) return false
        val viewType = holder.itemViewType
        val itemBinder = adapter.G(viewType)
        adapter.f.getOrNull(position)?.let {
            return itemBinder.onLongClick(holder, v, it, position)
        }
        return false
    }
}
