package com.sina.mail.newcore.setting

import android.view.View
import androidx.recyclerview.widget.RecyclerView

abstract class SettingsItemHolder(view: View) : RecyclerView.ViewHolder(view) {

    open fun bind(item: SettingsItem) {

    }

    /**
     * Subclasses must call this themselves, because bind adds no listener. A click is dropped
     * while the holder has no SettingsAdapter.
     */
    fun bindClickListener() {
        // Forwards clicks on the whole item to the owning adapter.
        itemView.setOnClickListener {
            (bindingAdapter as? SettingsAdapter)?.handleClick(this, bindingAdapterPosition)
        }
    }

}
