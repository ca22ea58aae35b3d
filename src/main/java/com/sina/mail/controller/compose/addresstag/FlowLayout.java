/*
 * Arranges child views left to right in rows, starting a new row when the next child would pass
 * the right edge unless singleLine is set. onMeasure runs the same wrapping pass over measured
 * children to size the container, and onLayout repeats it to place each child, mirroring positions
 * for right-to-left layouts. Both passes read lineSpacing, itemSpacing and singleLine, so they
 * must stay in step. onLayout also records the row count and tags each child with its zero-based
 * row index.
 */
package com.sina.mail.controller.compose.addresstag;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.MarginLayoutParamsCompat;
import androidx.core.view.ViewCompat;

import com.meishu.sdk.R;

public class FlowLayout extends ViewGroup {

    /**
     * Gap in pixels between rows (lineSpacing) and between neighbouring children in a row
     * (itemSpacing); both start from the styled attributes and default to 0.
     */
    public int lineSpacing;
    public int itemSpacing;

    /**
     * Set only by onLayout, so it reflects the last layout pass: 0 with no children, otherwise at
     * least 1 even if every child is GONE.
     */
    public int rowCount;

    /**
     * When true, neither pass wraps, so every child stays on one row and may extend past the right
     * edge.
     */
    public boolean singleLine = false;

    public FlowLayout(@NonNull Context context) {
        this(context, null);
    }

    public FlowLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlowLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // The TypedArray must be recycled once both dimensions are read, as done below.
        final TypedArray attributes = context.getTheme()
                .obtainStyledAttributes(attrs, com.google.android.material.R.styleable.FlowLayout, 0, 0);
        lineSpacing = attributes.getDimensionPixelSize(1, 0);
        itemSpacing = attributes.getDimensionPixelSize(0, 0);
        attributes.recycle();
    }

    public int getLineSpacing() {
        return lineSpacing;
    }

    public void setLineSpacing(int lineSpacing) {
        this.lineSpacing = lineSpacing;
    }

    public int getItemSpacing() {
        return itemSpacing;
    }

    public void setItemSpacing(int itemSpacing) {
        this.itemSpacing = itemSpacing;
    }

    public int getRowCount() {
        return rowCount;
    }

    public void setSingleLine(boolean singleLine) {
        this.singleLine = singleLine;
    }

    @Override
    public final void onLayout(boolean changed, int l, int t, int r, int b) {
        final int count = getChildCount();
        // An empty layout reports zero rows; any child makes the first row count, even before
        // visibility is checked.
        if (count == 0) {
            rowCount = 0;
            return;
        } else {
            rowCount = 1;
        }

        // Start and end padding swap under RTL so that wrapping is computed in start-to-end terms.
        final boolean isRtl = ViewCompat.getLayoutDirection(this) == ViewCompat.LAYOUT_DIRECTION_RTL;
        final int paddingStart = isRtl ? getPaddingRight() : getPaddingLeft();
        final int paddingEnd = isRtl ? getPaddingLeft() : getPaddingRight();
        final int maxRight = r - l - paddingEnd;

        int left = paddingStart;
        int top = getPaddingTop();
        int lineBottom = top;
        for (int i = 0; i < count; i++) {
            final View child = getChildAt(i);
            // GONE children take no space and are tagged -1, so row lookups can tell them apart
            // from placed children.
            if (child.getVisibility() == GONE) {
                child.setTag(R.id.row_index_key, -1);
                continue;
            }

            int childStart = 0;
            int childEnd = 0;
            final ViewGroup.LayoutParams lp = child.getLayoutParams();
            if (lp instanceof ViewGroup.MarginLayoutParams) {
                childStart = MarginLayoutParamsCompat.getMarginStart((ViewGroup.MarginLayoutParams) lp);
                childEnd = MarginLayoutParamsCompat.getMarginEnd((ViewGroup.MarginLayoutParams) lp);
            }

            final int childStartPos = left + childStart;
            final int childEndPos = childStartPos + child.getMeasuredWidth();

            // Example: paddingStart 10, maxRight 290, left 250 and a 50px child gives end 300 >
            // 290, so left resets to 10 and top moves to lineBottom plus lineSpacing.
            if (!singleLine && childEndPos > maxRight) {
                left = paddingStart;
                top = lineBottom + lineSpacing;
                rowCount++;
            }

            // rowCount is one-based, so the tag stores the zero-based row index.
            child.setTag(R.id.row_index_key, rowCount - 1);

            final int childLeft = left + childStart;
            final int childRight = childLeft + child.getMeasuredWidth();
            final int childTop = top;
            final int childBottom = childTop + child.getMeasuredHeight();

            // RTL mirrors the computed start-to-end box against maxRight instead of running a
            // separate pass.
            if (isRtl) {
                child.layout(maxRight - childRight, childTop, maxRight - left - childStart, childBottom);
            } else {
                child.layout(childLeft, childTop, childRight, childBottom);
            }

            // Advances past this child's margins, its width and one itemSpacing; lineBottom tracks
            // the bottom of the last placed child.
            left += childStart + childEnd + child.getMeasuredWidth() + itemSpacing;
            lineBottom = childBottom;
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthUsed;
        // Without a width bound the right limit becomes Integer.MAX_VALUE, so no child ever wraps
        // during measurement.
        widthUsed = widthMode == MeasureSpec.EXACTLY || widthMode == MeasureSpec.AT_MOST ? widthSize : Integer.MAX_VALUE;

        int maxWidth = 0;
        int left = getPaddingLeft();
        int top = getPaddingTop();
        // bottom follows the lower edge of the most recent child and becomes the content height
        // after the loop.
        int bottom = getPaddingTop();
        int right = widthUsed - getPaddingRight();
        int count = this.getChildCount();
        for (int i = 0; i < count; ++i) {
            final View child = this.getChildAt(i);
            if (child.getVisibility() == GONE) continue;

            // Children are measured against the parent's own specs before their widths are used
            // for wrapping.
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int childWidth = 0;
            int childHeight = 0;
            ViewGroup.LayoutParams lp = child.getLayoutParams();
            if (lp instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) lp;
                childWidth = childWidth + mlp.leftMargin;
                childHeight = childHeight + mlp.rightMargin;
            }

            //child左边位置
            int childStartPos = left + childWidth;
            //布局右边位置
            int childEndPos = childStartPos + child.getMeasuredWidth();

            // Same wrap test as onLayout, but always against the left padding, with no RTL swap.
            if (!singleLine && childEndPos > right) {
                //左边位置
                left = getPaddingLeft();
                //上面位置
                top = bottom + lineSpacing;
            }

            childStartPos = left + childWidth;
            childEndPos = childStartPos + child.getMeasuredWidth();
            bottom = top + child.getMeasuredHeight();
            if (childEndPos > maxWidth) {
                maxWidth = childEndPos;
            }
            //跳到下一组
            left = left + childWidth + childHeight + child.getMeasuredWidth() + itemSpacing;
            // Only when the loop reaches the final child index is its trailing margin added to
            // maxWidth.
            if (i == this.getChildCount() - 1) {
                maxWidth = maxWidth + childHeight;
            }
        }

        // Padding is added after the loop because maxWidth and bottom track content edges only.
        maxWidth = maxWidth + getPaddingRight();
        bottom = bottom + getPaddingBottom();
        int width = 0;
        int height = 0;
        // AT_MOST clamps the content width to the limit, EXACTLY takes the limit as is, and
        // UNSPECIFIED uses the content width.
        switch (widthMode) {
            case MeasureSpec.AT_MOST:
                width = Math.min(maxWidth, widthSize);
                break;
            case MeasureSpec.EXACTLY:
                width = widthSize;
                break;
            case MeasureSpec.UNSPECIFIED:
            default:
                width = maxWidth;
                break;
        }

        // Height follows the same three-way rule, using the content bottom plus bottom padding.
        switch (heightMode) {
            case MeasureSpec.AT_MOST:
                height = Math.min(bottom, heightSize);
                break;
            case MeasureSpec.EXACTLY:
                height = heightSize;
                break;
            case MeasureSpec.UNSPECIFIED:
            default:
                height = bottom;
                break;
        }


        setMeasuredDimension(width, height);
    }


}
