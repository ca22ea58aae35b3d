/*
 * Callback for a long press on a list item, given the view, its position and its data, and
 * returning a boolean.
 */
package app.ui.checkbox.listener;

import android.view.View;

/**
 * 长按监听
 */
public interface OnItemLongClickListener<T> {

    boolean onItemLongClick(View view, int position, T data);
}
