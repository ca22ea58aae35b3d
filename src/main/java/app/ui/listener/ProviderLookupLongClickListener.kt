package app.ui.listener

import android.util.SparseArray
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseProviderMultiAdapter
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class ProviderLookupLongClickListener(
    private val holder: BaseViewHolder,
    private val adapter: BaseProviderMultiAdapter<Any>
) : View.OnLongClickListener {
    override fun onLongClick(v: View): Boolean {
        val position = holder.bindingAdapterPosition
        if (position == RecyclerView.NO_POSITION) return false
        // The provider is chosen by the holder's view type, so the holder must have been created
        // by this adapter.
        val viewType = holder.itemViewType
        // Provider registered for this view type; looked up lazily from the adapter
        @Suppress("UNCHECKED_CAST")
        val itemBinder = (adapter.n.value as SparseArray<BaseItemProvider<Any>>).get(viewType)
        // As in MultiProviderLongClickListener, the provider's own result decides whether the
        // long click is consumed.
        return itemBinder.onLongClick(holder, v, adapter.f[position], position)
    }
}
