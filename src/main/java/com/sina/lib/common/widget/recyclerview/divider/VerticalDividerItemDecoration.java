/*
 * Computes the rectangle for a vertical divider beside each RecyclerView child and the horizontal
 * space each item reserves for it. Normally the divider sits to the child's right; when
 * isReverseLayout is true it sits to the left. The divider type, the inside-item flag and the
 * paint, size and drawable providers come from FlexibleDividerDecoration, and this class adds top
 * and bottom margins that can vary by position. The divider's thickness comes from getDividerSize,
 * which both getDividerBound and setItemOffsets call, so the drawn band and the reserved gap
 * match.
 */
package com.sina.lib.common.widget.recyclerview.divider;

import android.graphics.Rect;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;
import android.content.Context;
import android.view.View;

import androidx.annotation.DimenRes;

/**
 * RecyclerView 垂直分隔线
 */
public class VerticalDividerItemDecoration extends FlexibleDividerDecoration {

    private MarginProvider marginProvider;

    public VerticalDividerItemDecoration(Builder builder) {
        super(builder);
        // The decoration holds the builder's current provider object. If margin() is called on
        // that builder afterwards, it creates a new object, and this decoration keeps the old one.
        marginProvider = builder.marginProvider;
    }

    /**
     * 获取间隔区域
     */
    @Override
    protected Rect getDividerBound(int position, RecyclerView parent, View child) {
        final Rect bounds = new Rect(0, 0, 0, 0);
        final int transitionX = (int) ViewCompat.getTranslationX(child);
        final int transitionY = (int) ViewCompat.getTranslationY(child);
        final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams)
                child.getLayoutParams();

        // Both vertical edges include translationY, so the divider follows a child that is shifted
        // vertically. Example: paddingTop 10, top margin 6 and no translation give top = 16.
        bounds.top = parent.getPaddingTop() + marginProvider.getTopMargin(position, parent) + transitionY;
        bounds.bottom = parent.getHeight() - parent.getPaddingBottom() - marginProvider.getBottomMargin(position, parent) + transitionY;

        final int size = getDividerSize(position, parent);
        // When true, the divider is placed against the child's left edge rather than its right
        // edge.
        final boolean first = isReverseLayout(parent);
        // A drawable gets a full rectangle of width size. Example: child right 300, rightMargin 0
        // and size 3 give left 300 and right 303.
        if (dividerType == DividerType.DRAWABLE) {
            if (first) {
                bounds.right = child.getLeft() - params.leftMargin + transitionX;
                bounds.left = bounds.right - size;
            } else {
                bounds.left = child.getRight() + params.rightMargin + transitionX;
                bounds.right = bounds.left + size;
            }
        } else {
            // Any non-drawable type gets a zero-width rectangle on the line's centre, so a stroke
            // of width size fills the gap. Example: right 300 and size 4 give x = 302, so the
            // stroke spans 300 to 304.
            final int halfSize = size / 2;
            if (first) {
                bounds.left = child.getLeft() - params.leftMargin - halfSize + transitionX;
            } else {
                bounds.left = child.getRight() + params.rightMargin + halfSize + transitionX;
            }
            bounds.right = bounds.left;
        }

        // In the inside-item mode the rectangle moves back by size so it overlaps the child. No
        // space is reserved for the divider in this mode.
        if (positionInsideItem) {
            if (first) {
                bounds.left += size;
                bounds.right += size;
            } else {
                bounds.left -= size;
                bounds.right -= size;
            }
        }

        return bounds;
    }

    /**
     * 条目偏移
     */
    @Override
    protected void setItemOffsets(Rect outRect,
                    int position,
                    RecyclerView parent) {
        // A gap equal to the divider's thickness is reserved on the right, or on the left for a
        // reversed layout. No gap is reserved when the divider is drawn inside the item.
        if (positionInsideItem) {
            outRect.set(0, 0, 0, 0);
        } else {
            if (isReverseLayout(parent)) {
                outRect.set(getDividerSize(position, parent), 0, 0, 0);
            } else {
                outRect.set(0, 0, getDividerSize(position, parent), 0);
            }
        }
    }

    /**
     * 获取分割线宽度
     */
    private int getDividerSize(int position, RecyclerView parent) {
        // The providers are checked in this order: paint stroke width (truncated to int), then
        // sizeProvider, then the drawable's intrinsic width. If all three are null, the call
        // throws.
        if (paintProvider != null) {
            return (int) paintProvider.getPaint(position, parent).getStrokeWidth();
        } else if (sizeProvider != null) {
            return sizeProvider.getSize(position, parent);
        } else if(drawableProvider != null) {
            return drawableProvider.getDrawable(position, parent).getIntrinsicWidth();
        }
        throw new RuntimeException("failed to get size");
    }

    /**
     * Supplies top and bottom insets for the divider per position.
     */
    public interface MarginProvider {
        int getTopMargin(int position, RecyclerView parent);

        int getBottomMargin(int position, RecyclerView parent);
    }

    public static class Builder extends FlexibleDividerDecoration.Builder<Builder> {
        /**
         * The default insets are zero, so the divider runs the parent's full padded height.
         */
        public MarginProvider marginProvider = new MarginProvider() {
            @Override
            public int getTopMargin(int position, RecyclerView parent) {
                return 0;
            }

            @Override
            public int getBottomMargin(int position, RecyclerView parent) {
                return 0;
            }
        };

        public Builder(Context context) {
            super(context);
        }

        /**
         * Uses fixed insets for every position and replaces whatever provider was set before.
         */
        public Builder margin(final int topMargin, final int bottomMargin) {
            marginProvider = new MarginProvider() {
                @Override
                public int getTopMargin(int position, RecyclerView parent) {
                    return topMargin;
                }

                @Override
                public int getBottomMargin(int position, RecyclerView parent) {
                    return bottomMargin;
                }
            };
            return this;
        }

        /**
         * Resolves both dimension resources to pixel sizes, then calls margin().
         */
        public Builder marginResId(@DimenRes int topMarginId, @DimenRes int bottomMarginId) {
            return margin(context.getResources().getDimensionPixelSize(topMarginId),
                    context.getResources().getDimensionPixelSize(bottomMarginId));
        }

        public VerticalDividerItemDecoration build() {
            return new VerticalDividerItemDecoration(this);
        }
    }
}
