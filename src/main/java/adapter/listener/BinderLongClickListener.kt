/*
 * Long-click handler bound to one binder at construction; after resolving the row's adapter
 * position it returns the binder's d result, which Android uses to decide whether the long press
 * was consumed.
 */
package adapter.listener

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseBinderAdapter
import com.chad.library.adapter.base.binder.BaseItemBinder
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class BinderLongClickListener(
    val adapter: BaseBinderAdapter,
    val holder: BaseViewHolder,
    val binder: BaseItemBinder<Any, BaseViewHolder>
) : View.OnLongClickListener {

    override fun onLongClick(view: View): Boolean {
        val adapterPosition = holder.adapterPosition
        // A row without an adapter position reports the press as unhandled.
        if (adapterPosition == RecyclerView.NO_POSITION) {
            return false
        }
        // skip the header row, if any
        val position = adapterPosition - (if (adapter.s()) 1 else 0)
        adapter.a_4[position]
        return binder.d(holder, view)
    }
}
