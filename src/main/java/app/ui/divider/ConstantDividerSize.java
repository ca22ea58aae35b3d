/*
 * Gives every divider the same size, 2, whatever the position or RecyclerView, so all dividers
 * using this provider are equally thick.
 */
package app.ui.divider;

import androidx.recyclerview.widget.RecyclerView;

import com.sina.lib.common.widget.recyclerview.divider.FlexibleDividerDecoration;

public class ConstantDividerSize implements FlexibleDividerDecoration.SizeProvider {

    public ConstantDividerSize(FlexibleDividerDecoration dd) {
    }

    @Override
    public int getSize(int position, RecyclerView parent) {
        return 2;
    }
}
