/*
 * Supplies a spring-shaped animation curve and static helpers for pull-to-refresh decisions:
 * hit-testing a touch point against children, deciding recursively whether content may be pulled
 * down or up, classifying scrollable views, converting dp to pixels and measuring a view's natural
 * height. The pull checks descend from a container to the child under the touch point, shifting
 * one shared PointF into that child's coordinates before recursing and restoring it afterwards.
 */
package app.scroll;

import android.content.res.Resources;
import android.graphics.PointF;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.core.view.NestedScrollingChild;
import androidx.core.view.NestedScrollingParent;
import androidx.core.view.ScrollingView;
import androidx.viewpager.widget.ViewPager;

import com.scwang.smart.refresh.layout.kernel.R;

import app.widget.NonScrollableContainer;

public final class SpringInterpolator implements Interpolator {

    public static final float density = Resources.getSystem().getDisplayMetrics().density;
    /**
     * Normalises the curve so an input of 1 maps to 1: springCurve(1) is about 0.9994, so scale is
     * near 1.0006. It must be declared before offset, which reads it during static initialisation.
     */
    public static final float scale = 1 / springCurve(1);
    /**
     * Equals zero up to float rounding.
     */
    public static final float offset = 1 - scale * springCurve(1);

    public static float springCurve(float input) {
        // Stretches the 0..1 input onto 0..8. Below 1 the curve starts slowly; after that it
        // approaches 1 exponentially, because the two constants sum to 1.
        input *= 8;
        if (input < 1) {
            return input - (1 - (float) Math.exp(-input));
        }
        float base = (float) Math.exp(1f - input);
        return (1f - base) * 0.63212055f + 0.36787945f;
    }

    @Override
    public float getInterpolation(float input) {
        float interpolation = scale * springCurve(input);
        // Input 0 yields exactly 0, so the offset is added only to positive values and the start
        // stays at 0.
        if (interpolation > 0) {
            return interpolation + offset;
        }
        return interpolation;
    }

    // 判断点是否落在可见的子视图内，并求出相对子视图的偏移
    public static boolean isPointInChildView(@NonNull View group, @NonNull View view,
                                                       float x, float y, PointF point) {
        // Invisible or gone children never match, and point is left untouched.
        if (view.getVisibility() != View.VISIBLE)
            return false;
        float[] offset = new float[]{x, y};
        // Converts group coordinates to child coordinates: x 50, scrollX 0 and child left 20 give
        // 30, which is inside a child 100 wide; point then receives the shift of -20.
        offset[0] += group.getScrollX() - view.getLeft();
        offset[1] += group.getScrollY() - view.getTop();
        boolean result = offset[0] >= 0 && offset[1] >= 0 && offset[0] < view.getWidth() && offset[1] < view.getHeight();
        if (result) {
            point.set(offset[0] - x, offset[1] - y);
        }
        return result;
    }

    public static boolean canPullDown(@NonNull View content, PointF point) {
        // Content that can still scroll toward its top takes the gesture itself.
        if (content.canScrollVertically(-1) && content.getVisibility() == View.VISIBLE)return false;
        if (content instanceof ViewGroup && point != null) {
            ViewGroup group = (ViewGroup) content;
            int count = group.getChildCount();
            PointF childPoint = new PointF();
            // Walks children from last to first so the one drawn on top wins, and only the first
            // child hit decides.
            while (count > 0) {
                count--;
                View childView = group.getChildAt(count);
                if (isPointInChildView(group, childView, point.x, point.y, childPoint)) {
                    Object tag = childView.getTag(R.id.srl_tag);
                    // Children tagged fixed or fixed-bottom block the pull outright.
                    if (!("fixed".equals(tag) || "fixed-bottom".equals(tag))) {
                        // Shifts point into the child's space for the recursive call and back
                        // afterwards, so the caller's PointF ends unchanged.
                        point.offset(childPoint.x, childPoint.y);
                        boolean obj = canPullDown(childView, point);
                        point.offset(-childPoint.x, -childPoint.y);
                        return obj;
                    }
                    return false;
                }
            }
        }
        // No child under the point, or nothing to descend into, means the pull is allowed.
        return true;
    }

    public static boolean canPullUp(@NonNull View content, PointF point, boolean haveStickyView) {
        if (content.canScrollVertically(1) && content.getVisibility() == View.VISIBLE)return false;
        // 只在非滚动内容视图中查找子视图
        if (content instanceof ViewGroup && point != null && (content instanceof NonScrollableContainer ||
                !(content instanceof AbsListView)   && // 不是AbsListView的子类
                !(content instanceof ScrollView)    && // 不是ScrollView的子类
                !(content instanceof ScrollingView) && // 不是ScrollingView的子类
                !(content instanceof WebView)       && // 不是WebView的子类
                !(content instanceof NestedScrollingChild))) { // 不是NestedScrollingChild的子类
            ViewGroup group = (ViewGroup) content;
            int count = group.getChildCount();
            PointF childPoint = new PointF();
            while (count > 0) {
                count--;
                View childView = group.getChildAt(count);
                if (isPointInChildView(group, childView, point.x, point.y, childPoint)) {
                    Object tag = childView.getTag(R.id.srl_tag);
                    // Here fixed-top is the blocking tag instead of fixed-bottom.
                    if (!("fixed".equals(tag) || "fixed-top".equals(tag))) {
                        point.offset(childPoint.x, childPoint.y);
                        boolean obj = canPullUp(childView, point, haveStickyView);
                        point.offset(-childPoint.x, -childPoint.y);
                        return obj;
                    }
                    return false;
                }
            }
        }
        // At the bottom, pull-up is allowed only with a sticky view or when the content has
        // scrolled away from its top.
        return haveStickyView || content.canScrollVertically(-1);
    }

    // 是否是可以滚动的View
    public static boolean isScrollableView(View view) {
        // NonScrollableContainer wins over any scrolling type it may also extend or implement.
        return !(view instanceof NonScrollableContainer)
                &&  ((view instanceof AbsListView)        // 是实现类是AbsListView的子类
                ||   (view instanceof ScrollView)         // 是实现类是ScrollView的子类
                ||   (view instanceof ScrollingView)      // 是实现类是ScrollingView的子类
                ||   (view instanceof WebView)             // 是实现类是WebView的子类
                ||   ((view instanceof NestedScrollingChild))
                ||   (view instanceof ViewPager)
                ||   (view instanceof NestedScrollingParent))
                ;
    }
    public static int dp2px(float dpValue) {
        // Adds 0.5 before truncating so the result rounds: density 2.75 and 10dp give 27.5 + 0.5,
        // so 28.
        return (int) (dpValue * density + 0.5f);
    }
    public static int measureHeight(View view){
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        // A view without LayoutParams is measured as match-parent width and wrap-content height;
        // the created params are not attached to the view.
        if (lp == null) {
            lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // A zero parent spec is unspecified, so only a fixed lp.width constrains the width.
        int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, lp.width);
        int lpHeight = lp.height;
        int height;
        if (lpHeight > 0) {
            height = View.MeasureSpec.makeMeasureSpec(lpHeight, View.MeasureSpec.EXACTLY);
        } else {
            // Wrap-content, match-parent and zero heights measure unconstrained, which yields the
            // natural content height.
            height = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        }
        view.measure(childWidthSpec, height);
        return view.getMeasuredHeight();
    }
}
