package app.keyboard

import android.view.View
import android.view.ViewGroup

/**
 * The views the keyboard watch reads: the window's decor view, the container whose layout and
 * attach state are observed, and the content view whose height shrinks while the keyboard shows.
 */
class KeyboardViewHolder(val decorView: View, val containerView: ViewGroup, val contentView: View)
