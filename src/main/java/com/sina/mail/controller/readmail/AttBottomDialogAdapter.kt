/*
 * Backs a RecyclerView list of attachment actions, with one row per FunItem held in items.
 * onCreateViewHolder gives every row the same shared itemClickListener. onBindViewHolder fills the
 * icon, label and optional size text, and tints the row as enabled or disabled. A click on an
 * enabled row passes the row's current adapter position to that listener as an Int.
 */
package com.sina.mail.controller.readmail

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.util.Consumer
import androidx.core.widget.ImageViewCompat
import androidx.recyclerview.widget.RecyclerView
import com.sina.mail.databinding.ItemReadMailAttDialogFuncBinding
import com.sina.mail.free.R

class AttBottomDialogAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val items = ArrayList<AttBottomDialogHepler.FunItem>()
    var onFunItemSelected: ((item: AttBottomDialogHepler.FunItem) -> Unit)? = null

    val itemClickListener = AttBottomDialogItemConsumer(this)

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * The holder keeps the generated binding for rebinding, and the shared listener typed as
     * Consumer<Int>, so rows report only an index.
     */
    class FunctionItemVH(val  binding: ItemReadMailAttDialogFuncBinding, onItemClick: AttBottomDialogItemConsumer): RecyclerView.ViewHolder(binding.root) {
        companion object {
            /**
             * This matches the default view type 0, because getItemViewType is not overridden.
             */
            val ItemViewType = 0
        }

        val onItemClick: Consumer<Int> = onItemClick
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ItemReadMailAttDialogFuncBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return FunctionItemVH(binding, itemClickListener)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever creates FunctionItemVH.
        holder as FunctionItemVH
        val item = items[position]
        holder.binding.run {
            icon.setImageResource(item.iconRes)
            funName.text = item.text
            val fileSizeText = item.fileSizeText
            // The size is shown in parentheses only when present: "1.2 MB" becomes "(1.2 MB)", and
            // an empty string leaves the sub-line blank.
            subInfo.text = if(fileSizeText.isEmpty()) "" else "($fileSizeText)"
            if (item.isEnable) {
                ImageViewCompat.setImageTintList(icon, ContextCompat.getColorStateList(icon.context, R.color.textColorPrimaryNew))
                funName.setTextColor(ContextCompat.getColor(funName.context, R.color.textColorPrimaryNew))
                subInfo.setTextColor(ContextCompat.getColor(funName.context, R.color.textColorSecondaryNew))
            } else {
                ImageViewCompat.setImageTintList(icon, ContextCompat.getColorStateList(icon.context, R.color.att_btn_enable))
                funName.setTextColor(ContextCompat.getColor(funName.context, R.color.att_btn_enable))
                subInfo.setTextColor(ContextCompat.getColor(funName.context, R.color.att_btn_enable))
            }

            // Disabled items ignore clicks
            root.setOnClickListener {
                if (item.isEnable) {
                    // The position is read when the click happens rather than taken from the
                    // bind-time position, so it follows any later shifts in the list.
                    holder.onItemClick.accept(holder.bindingAdapterPosition)
                }
            }
        }
    }
}
