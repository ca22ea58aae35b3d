package app.ui.listener

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseBinderAdapter
import com.chad.library.adapter.base.binder.BaseItemBinder
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class ProviderItemLongClickListener(
    private val holder: BaseViewHolder,
    private val adapter: BaseBinderAdapter,
    private val provider: BaseItemBinder<Any, BaseViewHolder>
) : View.OnLongClickListener {
    override fun onLongClick(v: View): Boolean {
        val position = holder.bindingAdapterPosition
        if (position == RecyclerView.NO_POSITION) return false
        adapter.f.getOrNull(position)?.let {
            provider.onLongClick(holder, v, it, position)
        }
        // Always false: provider.onLongClick's result is discarded, so the long click is never
        // reported consumed and the view may still deliver a click on release.
        return false
    }
}
