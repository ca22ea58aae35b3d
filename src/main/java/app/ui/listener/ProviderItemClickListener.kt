/*
 * Passes a click on a binder-adapter row to the given item binder with the entry of adapter.f at
 * the holder's current position.
 */
package app.ui.listener

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseBinderAdapter
import com.chad.library.adapter.base.binder.BaseItemBinder
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class ProviderItemClickListener(
    private val holder: BaseViewHolder,
    private val adapter: BaseBinderAdapter,
    private val provider: BaseItemBinder<Any, BaseViewHolder>
) : View.OnClickListener {
    override fun onClick(v: View) {
        val position = holder.bindingAdapterPosition
        if (position == RecyclerView.NO_POSITION) return
        // With getOrNull, a position past the end of adapter.f, such as 5 when it holds 5 entries,
        // drops the click instead of throwing.
        adapter.f.getOrNull(position)?.let {
            provider.onClick(holder, v, it, position)
        }
    }
}
