package app.keyboard

import android.view.ViewGroup

/**
 * The views a keyboard watcher works on: the window's root, the container that stays the same
 * size (it carries the listeners) and the content view that the keyboard resizes.
 */
data class KeyboardViewHolder(
    val rootView: ViewGroup,
    val containerView: ViewGroup,
    val contentView: ViewGroup
)
