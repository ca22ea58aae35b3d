/*
 * Callback for a tap on a list item, given the view, its position and its data.
 */
package app.ui.checkbox.listener;

import android.view.View;

/**
 * 单击监听
 */
public interface OnItemClickListener<T> {

    void onItemClick(View view, int position, T data);
}
