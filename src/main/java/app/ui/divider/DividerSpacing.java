package app.ui.divider;

import androidx.recyclerview.widget.RecyclerView;

import com.sina.lib.common.widget.recyclerview.divider.VerticalDividerItemDecoration;

/**
 * Spacing is the same for every position: b returns start and a returns end.
 */
public class DividerSpacing implements VerticalDividerItemDecoration.b {

    public final int start;
    public final int end;

    public DividerSpacing(VerticalDividerItemDecoration.a builder, int start, int end) {
        this.start = start;
        this.end = end;
    }

    @Override
    public int b(int position, RecyclerView parent) {
        return start;
    }

    @Override
    public int a(int position, RecyclerView parent) {
        return end;
    }
}
