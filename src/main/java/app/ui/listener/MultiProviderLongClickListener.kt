package app.ui.listener

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseProviderMultiAdapter
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class MultiProviderLongClickListener(
    private val holder: BaseViewHolder,
    private val adapter: BaseProviderMultiAdapter<Any>,
    private val provider: BaseItemProvider<Any>
) : View.OnLongClickListener {
    override fun onLongClick(v: View): Boolean {
        val position = holder.bindingAdapterPosition
        if (position == RecyclerView.NO_POSITION) return false
        provider.onLongClick(holder, v, adapter.f[position], position)
        // The provider's result is ignored and false is always returned, so this long click never
        // counts as consumed.
        return false
    }
}
