/*
 * Turns AppBarLayout offset callbacks into two flags on the CollapsibleState given at
 * construction: atTop while the bar is fully expanded, atBottom once it has collapsed through its
 * whole range.
 */
package app.scroll;

import com.google.android.material.appbar.AppBarLayout;

import app.listener.OffsetConsumer;
import app.state.CollapsibleState;

public final class AppBarOffsetListener implements AppBarLayout.OnOffsetChangedListener {
    public final OffsetConsumer target;
    public AppBarOffsetListener(CollapsibleState target) {
        this.target = target;
    }
    @Override
    public final void onOffsetChanged(final AppBarLayout layout, final int verticalOffset) {
        boolean atTop = (verticalOffset >= 0);
        // Offsets run from 0 down to minus the range, so range 200 and offset -200 sum to 0.
        boolean atBottom = (verticalOffset + layout.getTotalScrollRange() <= 0);

        CollapsibleState state = (CollapsibleState) target;
        state.atTop = atTop;
        state.atBottom = atBottom;
    }
}
