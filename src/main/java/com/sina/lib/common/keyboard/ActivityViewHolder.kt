/*
 * Groups the three view containers the keyboard detector reads heights from.
 */
package com.sina.lib.common.keyboard

import android.view.ViewGroup

data class ActivityViewHolder(
        val nonResizableLayout: ViewGroup,
        val resizableLayout: ViewGroup,
        val contentView: ViewGroup
)
