/*
 * Callbacks a mail list receives from MessageCell rows, typed by the item T each cell shows:
 * binding, clicks, taps and swipes on the fore view, side and position changes, and selection.
 */
package app.core.ui;

import com.sina.mail.layout.maillist.MessageCell;

public interface MessageCellListener<T> {

    void onItemBound(MessageCell cell, T item, String color, boolean switchOn);

    void onCellClick(MessageCell cell);

    void onSideChanged(MessageCell cell, MessageCell.ForeViewSide side);

    void onPositionChanged(int position);

    void onForeViewTap(MessageCell cell, T item, MessageCell.ForeViewSide side);

    void onForeViewSwipe(MessageCell cell, T item, MessageCell.ForeViewSide side);

    void onSelectionChanged(MessageCell cell, boolean selected);
}
