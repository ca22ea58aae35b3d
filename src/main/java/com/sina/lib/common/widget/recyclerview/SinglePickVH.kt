/*
 * Holder for one icon-text-icon pick row: it looks up two icons and two text views for binding.
 * Clicks on the row root and on both icons go through one shared debounced listener to the
 * ChildAttachListener.
 */
package com.sina.lib.common.widget.recyclerview

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import app.widget.ChildAttachListener
import app.widget.DebouncedClickListener
import com.sina.lib.common.R

class SinglePickVH(v: View, val listener: ChildAttachListener) : RecyclerView.ViewHolder(v),
    View.OnClickListener {

    val leftIcon: AppCompatImageView = v.findViewById(R.id.icSinglePickLeft)
    val content: AppCompatTextView = v.findViewById(R.id.tvSinglePickContent)
    val subContent: AppCompatTextView = v.findViewById(R.id.tvSinglePickSubContent)
    val rightIcon: AppCompatImageView = v.findViewById(R.id.icSinglePickRight)

    val clickListener = DebouncedClickListener(this)

    init {
        v.setOnClickListener(clickListener)
        leftIcon.setOnClickListener(clickListener)
        rightIcon.setOnClickListener(clickListener)
    }

    override fun onClick(v: View) {
        // v is the view that was clicked, so the listener tells row taps from icon taps by its id;
        // the position is read at click time, so it reflects any moves made since binding.
        listener.onChildViewChanged(v, adapterPosition)
    }
}
