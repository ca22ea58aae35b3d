/*
 * Forwards a click on a RecyclerView row to the provider that the adapter's I() holds under the
 * holder's view type.
 */
package adapter.listener

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseProviderMultiAdapter
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class MultiProviderClickListener(val adapter: BaseProviderMultiAdapter<Any>, val holder: BaseViewHolder) : View.OnClickListener {

    override fun onClick(view: View) {
        val adapterPosition = holder.adapterPosition
        // Ignores clicks on rows that no longer have an adapter position.
        if (adapterPosition == RecyclerView.NO_POSITION) {
            return
        }
        // skip the header row, if any
        val position = adapterPosition - (if (adapter.s()) 1 else 0)
        val itemViewType = holder.itemViewType
        // A null entry or one that is not a BaseItemProvider makes this cast throw.
        val provider = adapter.I().get(itemViewType) as BaseItemProvider<Any>
        adapter.a_4[position]
        provider.g(holder, view)
    }
}
