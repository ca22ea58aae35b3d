/*
 * Forwards a click on a RecyclerView row to the binder that the adapter's G returns for the
 * holder's view type, rather than one fixed at construction.
 */
package adapter.listener

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseBinderAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class BinderItemClickListener(val adapter: BaseBinderAdapter, val holder: BaseViewHolder) : View.OnClickListener {

    override fun onClick(view: View) {
        val adapterPosition = holder.adapterPosition
        // No current position: the click is ignored.
        if (adapterPosition == RecyclerView.NO_POSITION) {
            return
        }
        // skip the header row, if any
        val position = adapterPosition - (if (adapter.s()) 1 else 0)
        val itemViewType = holder.itemViewType
        val binder = adapter.G(itemViewType)
        adapter.a_4[position]
        binder.e(holder, view)
    }
}
