/*
 * Forwards a click on a RecyclerView row to the provider supplied at construction, without any
 * lookup by view type.
 */
package adapter.listener

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseProviderMultiAdapter
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class ProviderClickListener(
    val adapter: BaseProviderMultiAdapter<Any>,
    val holder: BaseViewHolder,
    val provider: BaseItemProvider<Any>
) : View.OnClickListener {

    override fun onClick(view: View) {
        val adapterPosition = holder.adapterPosition
        // Clicks on rows with no adapter position are dropped.
        if (adapterPosition == RecyclerView.NO_POSITION) {
            return
        }
        // skip the header row, if any
        val position = adapterPosition - (if (adapter.s()) 1 else 0)
        adapter.a_4[position]
        provider.e(holder, view)
    }
}
