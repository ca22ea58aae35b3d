/*
 * Long-press version of the provider lookup: takes the provider stored under the holder's view
 * type in the adapter's I() and returns its i result as the consumed flag.
 */
package adapter.listener

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseProviderMultiAdapter
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class MultiProviderLongClickListener(
    val adapter: BaseProviderMultiAdapter<Any>,
    val holder: BaseViewHolder
) : View.OnLongClickListener {

    override fun onLongClick(view: View): Boolean {
        val adapterPosition = holder.adapterPosition
        // No adapter position: report the press as unhandled.
        if (adapterPosition == RecyclerView.NO_POSITION) {
            return false
        }
        // skip the header row, if any
        val position = adapterPosition - (if (adapter.s()) 1 else 0)
        val itemViewType = holder.itemViewType
        // A null or non-provider entry makes the cast throw.
        val provider = adapter.I().get(itemViewType) as BaseItemProvider<Any>
        adapter.a_4[position]
        return provider.i(holder, view)
    }
}
