package app.ui.divider;

import androidx.recyclerview.widget.RecyclerView;

import com.sina.lib.common.widget.recyclerview.divider.VerticalDividerItemDecoration;

/**
 * Spacing is the same for every position: the top margin is start and the bottom margin is end.
 */
public class DividerSpacing implements VerticalDividerItemDecoration.MarginProvider {

    public final int start;
    public final int end;

    public DividerSpacing(VerticalDividerItemDecoration.Builder builder, int start, int end) {
        this.start = start;
        this.end = end;
    }

    @Override
    public int getTopMargin(int position, RecyclerView parent) {
        return start;
    }

    @Override
    public int getBottomMargin(int position, RecyclerView parent) {
        return end;
    }
}
