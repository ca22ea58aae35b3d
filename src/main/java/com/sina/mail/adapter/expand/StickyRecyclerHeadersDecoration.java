/*
 * Draws header views over a RecyclerView so that a header can stay pinned to the top (vertical) or
 * left (horizontal) edge while its items scroll, and be pushed off that edge when the next header
 * collides with it. getItemOffsets reserves room before items at sticky positions. onDrawOver then
 * works out a rectangle for each visible child that needs a header, shifts it when a following
 * header overlaps, and paints the header view there. The constructor builds one
 * LinearOrientationProvider and one HeaderRectCache and hands them to the renderer, view cache and
 * positioner, so orientation and offset lookups agree everywhere. Several steps reuse the
 * positioner's headerRect and tempRect as scratch space, so the order of the initMargins calls
 * matters.
 */
package com.sina.mail.adapter.expand;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.core.ui.sticky.HeaderListener;
import app.core.ui.sticky.HeaderRectCache;
import app.core.ui.sticky.HeaderRectHolder;
import app.core.ui.sticky.LinearOrientationProvider;
import app.core.ui.sticky.OrientationProvider;
import app.core.ui.sticky.StickyAdapter;
import app.core.ui.sticky.StickyHeaderHelper;
import app.core.ui.sticky.StickyHeaderViewCache;

public class StickyRecyclerHeadersDecoration extends RecyclerView.ItemDecoration {

    /**
     * Holds the last drawn header rectangle for each adapter position. An entry is created the
     * first time its position draws a header and is then overwritten in place on later frames.
     */
    public final SparseArray<Rect> headerRects = new SparseArray<>();

    public final HeaderListener headerProvider;

    public final OrientationProvider orientationProvider;

    public final HeaderRectHolder renderer;

    public final HeaderRectCache headerMeasurer;

    public final StickyHeaderHelper headerPositioner;

    public final Rect headerOffsets = new Rect();

    public final StickyAdapter adapter;

    /**
     * The orientation provider is made first because the renderer, view cache and positioner all
     * take it. The view cache also serves as headerProvider, and the same HeaderRectCache goes to
     * both the positioner and headerMeasurer.
     */
    public StickyRecyclerHeadersDecoration(StickyAdapter adapter) {
        OrientationProvider orientationProvider = new LinearOrientationProvider();
        HeaderRectCache headerMeasurer1 = new HeaderRectCache();
        HeaderRectHolder headerRenderer = new HeaderRectHolder(orientationProvider);
        StickyHeaderViewCache cache = new StickyHeaderViewCache(adapter, orientationProvider);
        StickyHeaderHelper helper = new StickyHeaderHelper(adapter, cache, orientationProvider, headerMeasurer1);
        this.adapter = adapter;
        this.headerProvider = cache;
        this.orientationProvider = orientationProvider;
        this.renderer = headerRenderer;
        this.headerMeasurer = headerMeasurer1;
        this.headerPositioner = helper;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        // Views that are being removed or are not yet bound report NO_POSITION; they get no extra
        // offset.
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        if (headerPositioner.isStickyPosition(position, this.orientationProvider.isReverseLayout(parent))) {
            View header = headerProvider.getHeaderView(parent, position);
            int orientation = this.orientationProvider.getOrientation2(parent);
            // headerOffsets is shared scratch space that is refilled on every call, so it only
            // ever holds the current header's values.
            headerMeasurer.initMargins(headerOffsets, header);
            if (orientation == OrientationHelper.VERTICAL) {
                // Worked example: a vertical header 40 px tall with offsets top 4 and bottom 6
                // sets outRect.top to 50, and the item is pushed down by that much.
                outRect.top = header.getHeight() + headerOffsets.top + headerOffsets.bottom;
            } else {
                outRect.left = header.getWidth() + headerOffsets.left + headerOffsets.right;
            }
        }
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(canvas, parent, state);

        final int childCount = parent.getChildCount();
        // With no children or an empty adapter there is nothing to draw.
        if (childCount <= 0 || this.adapter.getItemCount() <= 0) {
            return;
        }
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);

            int position = parent.getChildAdapterPosition(child);

            if (position == RecyclerView.NO_POSITION) {
                continue;
            }

            boolean hasStickyHeader;

            int orientation = this.orientationProvider.getOrientation2(parent);

            // Here the positioner's headerRect holds the child's own offsets. Later calls
            // overwrite it with header offsets, so it must be read before then.
            headerPositioner.decorationHelper.initMargins(headerPositioner.headerRect, child);

            if (orientation == OrientationHelper.VERTICAL) {
                // A child counts as being at the edge once its top reaches or passes its own top
                // offset. Only items with a non-negative header id can carry a header there.
                hasStickyHeader = child.getTop() <= headerPositioner.headerRect.top
                        && headerPositioner.adapter.getHeaderId(position) >= 0L;
            } else {
                hasStickyHeader = child.getLeft() <= headerPositioner.headerRect.left
                        && headerPositioner.adapter.getHeaderId(position) >= 0L;
            }
            // 显示要显示的条目,则将要显示的条目矩形存入缓存,并设置它的显示样式
            if (hasStickyHeader || headerPositioner.isStickyPosition(position, this.orientationProvider.isReverseLayout(parent))) {
                View headerView = headerProvider.getHeaderView(parent, position);
                // A Rect is allocated once per position and reused on later frames.
                Rect headerRect = headerRects.get(position);
                if (headerRect == null) {
                    headerRect = new Rect();
                    headerRects.put(position, headerRect);
                }

                int left;
                int top;

                int orientation2 = headerPositioner.orientation.getOrientation2(parent);

                // From this point headerRect holds the header view's offsets, not the child's.
                headerPositioner.decorationHelper.initMargins(headerPositioner.headerRect, headerView);

                ViewGroup.LayoutParams lp = child.getLayoutParams();
                int leftMargin = 0;
                int topMargin = 0;
                // Only MarginLayoutParams contribute margins; any other params leave both margins
                // at zero.
                if (lp instanceof ViewGroup.MarginLayoutParams) {
                    ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) lp;
                    leftMargin = marginLayoutParams.leftMargin;
                    topMargin = marginLayoutParams.topMargin;
                }

                if (orientation2 == OrientationHelper.VERTICAL) {
                    left = child.getLeft() - leftMargin + headerPositioner.headerRect.left;
                    // The header sits just above the child but never higher than the top limit.
                    // Worked example: child top 300, no margins or offsets, header height 40, and
                    // paddingTop 10 with clipToPadding gives top = max(260, 10) = 260. When the
                    // child scrolls to top 20 it gives max(-20, 10) = 10, so the header stays
                    // pinned.
                    top = Math.max(child.getTop() - topMargin - headerView.getHeight() - headerPositioner.headerRect.bottom,
                            (parent.getLayoutManager().getClipToPadding() ?
                                    parent.getPaddingTop() : 0) + headerPositioner.headerRect.top); // margin, toppadding加上padding
                } else {
                    top = child.getTop() - topMargin + headerPositioner.headerRect.top;
                    // This applies the same rule on the horizontal axis, using widths and left
                    // padding.
                    left = Math.max(child.getLeft() - leftMargin - headerView.getWidth() - headerPositioner.headerRect.right,
                            (parent.getLayoutManager().getClipToPadding() ?
                                    parent.getPaddingLeft() : 0) + headerPositioner.headerRect.left);
                }
                // The rect always takes the header view's current size; only its origin changes
                // from frame to frame.
                headerRect.set(left, top, left + headerView.getWidth(), top + headerView.getHeight());

                if (hasStickyHeader) {//当条目要显示的条目,
                    // 再次根据当前条目的矩形overlaps看看是否它有可以覆盖其的条目,如果有则将其早缓存的headerRect改掉
                    //------------------------------------------
                    View stickyHeader = headerPositioner.findStickyHeader(parent, headerView);

                    int stickyHeaderPosition = parent.getChildAdapterPosition(stickyHeader);
                    boolean hasOverlappingRects = false;

                    if (stickyHeaderPosition != RecyclerView.NO_POSITION) { //当它有可绘制条目,且顶部是可绘制条目时，此时需要判断该条目是否会覆盖可绘制条目
                        boolean isReverseLayout = headerPositioner.orientation.isReverseLayout(parent);
                        if (stickyHeaderPosition > 0) { //当粘性条目位置大于极限位置, isStickPos表示我本身就是正在显示的可绘制条目
                            if (headerPositioner.isStickyPosition(stickyHeaderPosition, isReverseLayout)) {
                                View previousHeader = headerProvider.getHeaderView(parent, stickyHeaderPosition);
                                // After these two calls, headerRect holds the offsets of the
                                // pushing item's header and tempRect holds this header's offsets;
                                // both feed the overlap test below.
                                headerPositioner.decorationHelper.initMargins(headerPositioner.headerRect, previousHeader);
                                headerPositioner.decorationHelper.initMargins(headerPositioner.tempRect, headerView);
                                if (headerPositioner.orientation.getOrientation2(parent) == OrientationHelper.VERTICAL) {

                                    // This is the space left in front of the pushing item once its
                                    // header and offsets are removed. If it is less than
                                    // paddingTop plus this header's bottom and vertical offsets,
                                    // the two headers collide.
                                    int previousHeaderOverlap = stickyHeader
                                            .getTop() - headerPositioner.headerRect.bottom
                                            - previousHeader.getHeight() - headerPositioner.headerRect.top;
                                    int baseline = parent.getPaddingTop();

                                    // we check if the header we're pushing curr header by affects the previous header
                                    if (previousHeaderOverlap < baseline + headerView
                                            .getBottom() + headerPositioner.tempRect.top + headerPositioner.tempRect.bottom) {
                                        // do collision effect
                                        hasOverlappingRects = true;
                                    }
                                } else {
                                    // This is the horizontal form of the same test, using widths,
                                    // left padding and horizontal offsets.
                                    int previousHeaderOverlap = stickyHeader
                                            .getLeft() - headerPositioner.headerRect.right
                                            - previousHeader.getWidth() - headerPositioner.headerRect.left;
                                    int baseline = parent.getPaddingLeft();

                                    // we check if the header we're pushing curr header by affects the previous header
                                    if (previousHeaderOverlap < baseline + headerView
                                            .getRight() + headerPositioner.tempRect.left + headerPositioner.tempRect.right) {
                                        // do collision effect
                                        hasOverlappingRects = true;
                                    }
                                }
                            }
                        }
                    }

                    /**
                     * 当覆盖发生时, 会将当前缓存的矩形进行修改
                     */
                    if (hasOverlappingRects) {
                        // The pushing view, its header and both offset rects are looked up again
                        // before the shift is computed.
                        stickyHeader = headerPositioner.findStickyHeader(parent, headerView);
                        stickyHeaderPosition = parent.getChildAdapterPosition(stickyHeader);
                        View superStickyHeaderView = headerProvider.getHeaderView(parent, stickyHeaderPosition);
                        int orientation2_2 = headerPositioner.orientation.getOrientation2(parent);
                        headerPositioner.decorationHelper.initMargins(headerPositioner.headerRect, superStickyHeaderView);
                        headerPositioner.decorationHelper.initMargins(headerPositioner.tempRect, headerView);
                        if (orientation2_2 == OrientationHelper.VERTICAL) {
                            int totalPadding = parent.getLayoutManager().getClipToPadding() ?
                                    parent.getPaddingTop() : 0;
                            totalPadding = totalPadding + headerPositioner.tempRect.top + headerPositioner.tempRect.bottom;

                            int next = stickyHeader.getTop() - superStickyHeaderView.getHeight();
                            // next is the room left for this header. Worked example: stickyHeader
                            // top 60, its header 40 tall, no offsets, this header 40 tall, and
                            // totalPadding 10 give next = 60 − 40 − 40 − 10 = −30. That is below
                            // 10, so headerRect.top moves from 10 to −20 and the header slides up
                            // as the next one arrives.
                            next = next - headerPositioner.headerRect.bottom - headerPositioner.headerRect.top - headerView.getHeight() - totalPadding;

                            if (next < totalPadding) {
                                headerRect.top += next;
                            }

                        } else {
                            int totalPadding = parent.getLayoutManager().getClipToPadding() ?
                                    parent.getPaddingLeft() : 0;
                            totalPadding = totalPadding + headerPositioner.tempRect.left + headerPositioner.tempRect.right;

                            int next = stickyHeader.getLeft() - superStickyHeaderView.getWidth();
                            // This is the horizontal counterpart; the shift is applied to
                            // headerRect.left.
                            next = next - headerPositioner.headerRect.right - headerPositioner.headerRect.left - headerView.getWidth() - totalPadding;

                            if (next < totalPadding) {
                                headerRect.left += next;
                            }

                        }
                    }
                }

                // draw the header at its rect, clipped to the padded area when clipToPadding is set
                canvas.save();
                // The clip is the padded area minus the header's own right offset (vertical) or
                // bottom offset (horizontal), taken from renderer.cache. renderer.rect is used as
                // scratch space to hold it.
                if (parent.getLayoutManager().getClipToPadding()) {
                    Rect clipRect = renderer.rect;
                    renderer.cache.initMargins(clipRect, headerView);
                    if (renderer.orientation.getOrientation2(parent) == OrientationHelper.VERTICAL) {
                        clipRect.set(parent.getPaddingLeft(), parent.getPaddingTop(),
                                parent.getWidth() - parent.getPaddingRight() - clipRect.right,
                                parent.getHeight() - parent.getPaddingBottom());
                    } else {
                        clipRect.set(parent.getPaddingLeft(), parent.getPaddingTop(),
                                parent.getWidth() - parent.getPaddingRight(),
                                parent.getHeight() - parent.getPaddingBottom() - clipRect.bottom);
                    }
                    canvas.clipRect(renderer.rect);
                }
                // Translating to the rect's origin lets the header view draw in its own
                // coordinates. restore then undoes both the clip and the translation, so they do
                // not carry over to the next header drawn in this loop.
                canvas.translate(headerRect.left, headerRect.top);
                headerView.draw(canvas);
                canvas.restore();

            }

        }
    }

}
