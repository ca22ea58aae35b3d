/*
 * Long-click handler fixed to one provider at construction; it returns the provider's f result so
 * Android knows whether the long press was consumed.
 */
package adapter.listener

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseProviderMultiAdapter
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class ProviderLongClickListener(
    val adapter: BaseProviderMultiAdapter<Any>,
    val holder: BaseViewHolder,
    val provider: BaseItemProvider<Any>
) : View.OnLongClickListener {

    override fun onLongClick(view: View): Boolean {
        val adapterPosition = holder.adapterPosition
        // No adapter position, so the press is reported as unhandled.
        if (adapterPosition == RecyclerView.NO_POSITION) {
            return false
        }
        // skip the header row, if any
        val position = adapterPosition - (if (adapter.s()) 1 else 0)
        adapter.a_4[position]
        return provider.f(holder, view)
    }
}
