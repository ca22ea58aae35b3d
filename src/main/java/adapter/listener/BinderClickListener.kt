/*
 * Forwards a click on a RecyclerView row to the binder given at construction, once the row's
 * adapter position is resolved.
 */
package adapter.listener

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseBinderAdapter
import com.chad.library.adapter.base.binder.BaseItemBinder
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class BinderClickListener(
    val adapter: BaseBinderAdapter,
    val holder: BaseViewHolder,
    val binder: BaseItemBinder<Any, BaseViewHolder>
) : View.OnClickListener {

    override fun onClick(view: View) {
        val adapterPosition = holder.adapterPosition
        // The row has no current position, so the click is dropped.
        if (adapterPosition == RecyclerView.NO_POSITION) {
            return
        }
        // skip the header row, if any
        val position = adapterPosition - (if (adapter.s()) 1 else 0)
        adapter.a_4[position]
        binder.c(holder, view)
    }
}
