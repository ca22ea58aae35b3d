/*
 * Long-click counterpart that looks up the binder through the adapter's G by the holder's view
 * type and returns that binder's g result as the consumed flag.
 */
package adapter.listener

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseBinderAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class BinderItemLongClickListener(val adapter: BaseBinderAdapter, val holder: BaseViewHolder) : View.OnLongClickListener {

    override fun onLongClick(view: View): Boolean {
        val adapterPosition = holder.adapterPosition
        // Returning false reports the long press as not handled.
        if (adapterPosition == RecyclerView.NO_POSITION) {
            return false
        }
        // skip the header row, if any
        val position = adapterPosition - (if (adapter.s()) 1 else 0)
        val itemViewType = holder.itemViewType
        val binder = adapter.G(itemViewType)
        adapter.a_4[position]
        return binder.g(holder, view)
    }
}
