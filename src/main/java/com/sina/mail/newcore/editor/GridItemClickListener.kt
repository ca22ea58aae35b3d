package com.sina.mail.newcore.editor

import android.view.View
import androidx.recyclerview.widget.RecyclerView

internal class GridItemClickListener(

    @JvmField val adapter: BottomAttPicker.GridBtnAdapter, 
    @JvmField val holder: BottomAttPicker.GridBtnViewHolder, 
    @JvmField val picker: BottomAttPicker
) :

    View.OnClickListener {

    override fun onClick(

        v: View
    ) {

        // The position is read at click time, so it follows rows that moved since binding.
        val position = holder.bindingAdapterPosition
        if (position == RecyclerView.NO_POSITION) return
        val item = adapter.items[position]

        picker.animateHeight(
            ItemClickAction(
                picker, 
                item
            )
        )
    }
}
