/*
 * Arranges children left to right in rows that wrap when the next child would pass the content
 * width, with fixed horizontal and vertical spacing. onMeasure counts rows to size the height and
 * stores childHeight, the first child's height. onLayout then uses childHeight as the height of
 * every row, so measuring must come before layout. When lastChildFillWidth is set, the last child
 * is stretched to fill the rest of its row, or a whole new row if more than four fifths of the row
 * is used.
 */
package com.sina.mail.controller.compose.addresstag;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class TagLayout extends ViewGroup {

    public int horizontalSpacing = 10;//每行的item间的水平间距
    public int verticalSpacing = 10;//行与行之间的垂直间距
    /**
     * Set in onMeasure from the first child and used as every child's height in onLayout.
     */
    public int childHeight;
    /**
     * Width computed for the last child in onMeasure when lastChildFillWidth is set.
     */
    public int lastChildWidth = 0;
    public boolean lastChildFillWidth = false;


    public TagLayout(Context context) {
        this(context, null);
    }

    public TagLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TagLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {

        int childCount = getChildCount();
        if (childCount <= 0) {
            return;
        }

        int lineWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();//每行的最大宽度
        int childLeft = getPaddingLeft();
        int childTop = getPaddingTop();

        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            int childWidth = child.getMeasuredWidth();
            // Wraps when the child's right edge, measured from the left padding, would pass
            // lineWidth; this is the same wrap test onMeasure uses to count rows.
            if (childLeft + childWidth - getPaddingLeft() > lineWidth) {
                childTop += childHeight + verticalSpacing;
                childLeft = getPaddingLeft();
            }
            // Every child gets the shared childHeight rather than its own measured height.
            child.layout(childLeft, childTop, childLeft + childWidth, childTop + childHeight);
            childLeft += childWidth + horizontalSpacing;
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // Children are measured with the parent's own specs before the row pass.
        int childWidthSpec = widthMeasureSpec;
        int childHeightSpec = heightMeasureSpec;
        measureChildren(childWidthSpec, childHeightSpec);

        int childCount = getChildCount();
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);//ViewGroup的控件的宽度
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);

        int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);//ViewGroup的控件的高度
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        int rows = 0;//行数

        if (childCount > 0) {
            boolean isWrap = lastChildFillWidth;
            // 获取控件测量宽度，去除左右内边距
            int lineWidth = width - getPaddingLeft() - getPaddingRight();
            if (childCount > 0) {
                childHeight = getChildAt(0).getMeasuredHeight();
            }

            int childLeft = 0;
            rows = 1;

            for (int i = 0; i < childCount; i++) {
                // 填充剩余宽度的最后一个元素
                if (i >= childCount - 1 && isWrap) {

                    // lineWidth / 5 * 4 uses integer division. For lineWidth 500 the cutoff is
                    // 400: with childLeft 420 the last child takes a new row 500 wide, and with
                    // childLeft 300 it gets 500 - 300 = 200.
                    if (childLeft > lineWidth / 5 * 4) {
                        //大于80%的位置之后就另起一行
                        rows++;
                        lastChildWidth = lineWidth;
                    } else {
                        lastChildWidth = lineWidth - childLeft;
                    }
                } else {
                    View child = getChildAt(i);

                    int childWidth = child.getMeasuredWidth();
                    // childLeft includes the spacing after each child, so it marks where the next
                    // child starts; the check below subtracts that spacing to test this child's
                    // right edge.
                    childLeft = childLeft + childWidth + horizontalSpacing;

                    if (childLeft - horizontalSpacing > lineWidth) {
                        rows++;
                        // The wrapped child opens the new row, so childLeft becomes its width plus
                        // the spacing.
                        childLeft = childWidth + horizontalSpacing;
                    }
                }

            }
        }

        if (childCount != 0) {
            // Height comes from the row count only for AT_MOST or a zero spec; for example, 3 rows
            // of height 40 with spacing 10 give 3 * 50 - 10 = 140 plus padding. Otherwise the
            // default size stands.
            if (heightMode == MeasureSpec.AT_MOST || heightMeasureSpec == 0) {
                height = rows * (childHeight + verticalSpacing) - verticalSpacing + getPaddingTop() + getPaddingBottom();
            }

            if (lastChildFillWidth) {
                View child = getChildAt(childCount - 1);
                // The last child is measured again at exactly lastChildWidth, so onLayout places
                // it at the stretched width.
                measureChild(child, MeasureSpec.makeMeasureSpec(lastChildWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST));
            }
        } else {
            // With no children the height is 0 whatever the spec.
            height = 0;
        }

        setMeasuredDimension(width, height);
    }

    public void setLastChildFillWidth(boolean lastChildFillWidth) {
        this.lastChildFillWidth = lastChildFillWidth;
    }
}
