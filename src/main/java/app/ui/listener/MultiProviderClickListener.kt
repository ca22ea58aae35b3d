/*
 * Passes a click on a multi-provider row to the given provider with the entry of adapter.f at the
 * holder's current position and that position, ignoring clicks on an unbound holder.
 */
package app.ui.listener

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseProviderMultiAdapter
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class MultiProviderClickListener(
    private val holder: BaseViewHolder,
    private val adapter: BaseProviderMultiAdapter<Any>,
    private val provider: BaseItemProvider<Any>
) : View.OnClickListener {
    override fun onClick(v: View) {
        val position = holder.bindingAdapterPosition
        if (position == RecyclerView.NO_POSITION) return
        provider.onClick(holder, v, adapter.f[position], position)
    }
}
