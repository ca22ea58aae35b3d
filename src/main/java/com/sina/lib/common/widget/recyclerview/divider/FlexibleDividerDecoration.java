/*
 * Draws a divider after each RecyclerView item in one of three modes, fixed once in the
 * constructor: a drawable stretched over a rectangle, a line drawn with a caller's Paint, or a
 * line in a provider's colour and width. onDraw and getItemOffsets both ask hasDivider, so space
 * is reserved only where a divider is also drawn. Subclasses turn an item's position into the
 * divider's rectangle and the item's offsets. Builder returns its own subclass type from each
 * setter, so a subclass builder can chain these setters with its own.
 */
package com.sina.lib.common.widget.recyclerview.divider;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.ColorRes;
import androidx.annotation.DimenRes;
import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Draws a divider after each item of a RecyclerView, as a drawable, a paint or a colour line, of
 * the size the builder gives; the subclasses say where it lies.
 */
public abstract class FlexibleDividerDecoration extends RecyclerView.ItemDecoration {

    /**
     * Stroke width in pixels for COLOR mode when the builder gives no size.
     */
    private static final int DEFAULT_SIZE = 2;

    protected enum DividerType {
        DRAWABLE, PAINT, COLOR
    }

    protected DividerType dividerType = DividerType.DRAWABLE;
    protected VisibilityProvider visibilityProvider;
    protected PaintProvider paintProvider;
    protected ColorProvider colorProvider;
    protected DrawableProvider drawableProvider;
    protected SizeProvider sizeProvider;
    protected boolean showLastDivider;
    protected boolean positionInsideItem;
    private final Paint paint = new Paint();

    /**
     * Mode precedence is paint, then colour, then drawable. With both a paint and a colour set,
     * the colour and any size are ignored, and in PAINT mode sizeProvider is not set at all, since
     * the line takes the paint's own stroke width.
     */
    protected FlexibleDividerDecoration(Builder<?> builder) {
        if (builder.paintProvider != null) {
            dividerType = DividerType.PAINT;
            paintProvider = builder.paintProvider;
        } else if (builder.colorProvider != null) {
            dividerType = DividerType.COLOR;
            colorProvider = builder.colorProvider;
            sizeProvider = builder.sizeProvider != null ? builder.sizeProvider : (position, parent) -> DEFAULT_SIZE;
        } else {
            dividerType = DividerType.DRAWABLE;
            if (builder.drawableProvider != null) {
                drawableProvider = builder.drawableProvider;
            } else {
                // With no drawable given, the theme's android:listDivider is read once and that
                // single Drawable is returned for every position. If the theme has none, it is
                // null and onDraw skips drawing.
                TypedArray a = builder.context.obtainStyledAttributes(new int[]{android.R.attr.listDivider});
                final Drawable divider = a.getDrawable(0);
                a.recycle();
                drawableProvider = (position, parent) -> divider;
            }
            // A size given to the builder is kept; otherwise sizeProvider stays null in this mode.
            sizeProvider = builder.sizeProvider;
        }
        // Without a provider, no divider is hidden beyond what hasDivider's position rule removes.
        visibilityProvider = builder.visibilityProvider != null ? builder.visibilityProvider : (position, parent) -> false;
        showLastDivider = builder.showLastDivider;
        positionInsideItem = builder.positionInsideItem;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.Adapter<?> adapter = parent.getAdapter();
        if (adapter == null) {
            return;
        }
        int itemCount = adapter.getItemCount();
        // Only attached children are visited, so dividers are drawn for the items on screen, not
        // for the whole adapter.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // A child that is being removed can report NO_POSITION; hasDivider rejects it.
            int position = parent.getChildAdapterPosition(child);
            if (!hasDivider(position, itemCount, parent)) {
                continue;
            }
            Rect bounds = getDividerBound(position, parent, child);
            switch (dividerType) {
                case DRAWABLE:
                    Drawable drawable = drawableProvider.getDrawable(position, parent);
                    if (drawable != null) {
                        drawable.setBounds(bounds);
                        drawable.draw(c);
                    }
                    break;
                case PAINT:
                    // The line runs from the rectangle's top-left corner to its bottom-right one,
                    // so the subclass's rectangle sets both its direction and its length.
                    c.drawLine(bounds.left, bounds.top, bounds.right, bounds.bottom, paintProvider.getPaint(position, parent));
                    break;
                case COLOR:
                    // One Paint is shared by every item, so colour and width are set again before
                    // each line. This lets each position use its own values.
                    paint.setColor(colorProvider.dividerColor(position, parent));
                    paint.setStrokeWidth(sizeProvider.getSize(position, parent));
                    c.drawLine(bounds.left, bounds.top, bounds.right, bounds.bottom, paint);
                    break;
            }
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        RecyclerView.Adapter<?> adapter = parent.getAdapter();
        // Zero offsets are set so an item without a divider gets no extra space, matching onDraw,
        // which draws nothing for it.
        if (adapter == null || !hasDivider(position, adapter.getItemCount(), parent)) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        setItemOffsets(outRect, position, parent);
    }

    private boolean hasDivider(int position, int itemCount, RecyclerView parent) {
        // Example: with 5 items and showLastDivider false, positions 0 to 3 qualify and position 4
        // (4 >= 5 - 1) does not. Setting showLastDivider lets position 4 qualify too.
        if (position == RecyclerView.NO_POSITION || (!showLastDivider && position >= itemCount - 1)) {
            return false;
        }
        return !visibilityProvider.shouldHideDivider(position, parent);
    }

    /**
     * Only a LinearLayoutManager, or a subclass such as GridLayoutManager, can report reversal;
     * any other manager counts as not reversed.
     */
    protected boolean isReverseLayout(RecyclerView parent) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        return layoutManager instanceof LinearLayoutManager && ((LinearLayoutManager) layoutManager).getReverseLayout();
    }

    /**
     * Called only for positions that passed hasDivider, with the attached child view of that
     * position.
     */
    protected abstract Rect getDividerBound(int position, RecyclerView parent, View child);

    /**
     * Called only when a divider will be drawn for the position; the other positions already got
     * zero offsets.
     */
    protected abstract void setItemOffsets(Rect outRect, int position, RecyclerView parent);

    public interface VisibilityProvider {
        boolean shouldHideDivider(int position, RecyclerView parent);
    }

    public interface PaintProvider {
        Paint getPaint(int position, RecyclerView parent);
    }

    public interface ColorProvider {
        int dividerColor(int position, RecyclerView parent);
    }

    public interface DrawableProvider {
        Drawable getDrawable(int position, RecyclerView parent);
    }

    public interface SizeProvider {
        int getSize(int position, RecyclerView parent);
    }

    /**
     * Each setter casts this to T, which holds as long as a subclass declares itself as T, as in
     * class X extends Builder<X>.
     */
    @SuppressWarnings("unchecked")
    public static class Builder<T extends Builder<T>> {
        protected final Context context;
        public PaintProvider paintProvider;
        public ColorProvider colorProvider;
        public DrawableProvider drawableProvider;
        public SizeProvider sizeProvider;
        public VisibilityProvider visibilityProvider;
        public boolean showLastDivider;
        public boolean positionInsideItem;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * The same Paint object serves every position, so later changes to it show on the next
         * draw.
         */
        public T paint(final Paint paint) {
            paintProvider = (position, parent) -> paint;
            return (T) this;
        }

        public T color(final int color) {
            colorProvider = (position, parent) -> color;
            return (T) this;
        }

        /**
         * The colour is resolved once, from the builder's context, when this is called.
         */
        public T colorResId(@ColorRes int colorId) {
            return color(ContextCompat.getColor(context, colorId));
        }

        public T drawable(@DrawableRes int id) {
            // The drawable is loaded once here and shared by every position.
            final Drawable drawable = ContextCompat.getDrawable(context, id);
            drawableProvider = (position, parent) -> drawable;
            return (T) this;
        }

        public T size(final int size) {
            sizeProvider = (position, parent) -> size;
            return (T) this;
        }

        public T sizeResId(@DimenRes int sizeId) {
            // getDimensionPixelSize rounds the dimension to whole pixels, and a non-zero dimension
            // gives at least 1.
            return size(context.getResources().getDimensionPixelSize(sizeId));
        }

        public T visibilityProvider(VisibilityProvider provider) {
            visibilityProvider = provider;
            return (T) this;
        }

        public T showLastDivider() {
            showLastDivider = true;
            return (T) this;
        }

        public T positionInsideItem(boolean inside) {
            positionInsideItem = inside;
            return (T) this;
        }
    }
}
