/*
 * Holder for one grid pick cell: it exposes its icon and text for binding and sends a debounced
 * click on the whole cell to the ChildAttachListener, along with its current adapter position.
 */
package com.sina.lib.common.widget.recyclerview

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import app.widget.ChildAttachListener
import app.widget.DebouncedClickListener
import com.sina.lib.common.R

class SinglePickGridVH(v: View, val listener: ChildAttachListener) : RecyclerView.ViewHolder(v),
    View.OnClickListener {

    val icon: AppCompatImageView = v.findViewById(R.id.iv_top)
    val content: AppCompatTextView = v.findViewById(R.id.tv_content)

    val clickListener = DebouncedClickListener(this)

    init {
        v.setOnClickListener(clickListener)
    }

    override fun onClick(v: View) {
        // The adapter acts only on views whose id matches one of its pick ids, so the id of this
        // cell's root decides whether the click does anything.
        listener.onChildViewChanged(v, adapterPosition)
    }
}
