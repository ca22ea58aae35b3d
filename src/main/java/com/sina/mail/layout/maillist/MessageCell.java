/*
 * A swipeable list row: a frame holding exactly two child containers, a back panel of action
 * buttons (child 0) and a front content view (child 1) that is dragged sideways by a
 * ViewDragHelper. Each touch goes to the drag helper, when swiping is enabled, and to a gesture
 * detector that turns taps and long presses into press state, clicks and delegate calls. When a
 * drag is released the cell picks a resting side, and slideTo moves the front view there, animated
 * through computeScroll, then reports to a weakly held CellDelegate. setButtons rebuilds the
 * back-panel buttons and updateThresholds turns their total width into drag limits; setLeftOpened
 * slides the checkbox margin for edit mode and swaps those limits. onFinishInflate must run before
 * setButtons, slideTo or any touch, because they read topView, bottomView and topLayoutParams.
 */
package com.sina.mail.layout.maillist;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.view.GestureDetectorCompat;
import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

import com.sina.lib.common.widget.lottie.LottieCheckBox;
import com.sina.mail.free.R;
import com.sina.mail.model.dvo.MessageCellButtonParam;

import app.util.Dimens;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements OnClickListener so that each back-panel button built in setButtons sends its clicks
 * to onClick below.
 */
public class MessageCell extends FrameLayout implements View.OnClickListener {

    public interface MessageCellObserver {
    }

    /**
     * LeftSide leaves the front view shifted left by leftBound so the buttons show; Center leaves
     * it at left padding plus its left margin.
     */
    public enum ForeViewSide {
        LeftSide,
        Center
    }

    /**
     * Reached through getCellDelegate. onDragging fires on every nonzero horizontal step of a
     * drag, onSlideTo on every slideTo call, and onEditModeSwipe fires with true or false from
     * onViewReleased.
     */
    public interface CellDelegate {
        void onSlideTo(MessageCell cell, ForeViewSide who);
        void onCellLongPress(MessageCell cell, ForeViewSide who);
        void onCellTapUp(MessageCell cell, ForeViewSide who);
        void onButtonClick(MessageCellButtonParam params, boolean selected);
        void onEditModeSwipe(MessageCell cell, boolean isOpen);
        void onDragging(MessageCell cell);
    }

    /**
     * These static sizes are shared by all cells. Each constructor overwrites them with pixel
     * values for its context, so the numbers written here are dp values only until the first cell
     * is built.
     */
    public static int iconSize = 22;
    public static int buttonTextSize = 12;
    public static int textLineHeight = 12;

    /**
     * 距离图标顶部5dp, 如果有后面显示文字留5dp高度给文字显示.
     */
    public static int iconTextPadding = 5;

    /**
     * 当前实时的位移
     */
    public int gestureX;

    /**
     * Resting side chosen by slideTo. Taps and long presses act only while this is Center, and
     * onLayout skips all layout while it is LeftSide.
     */
    public ForeViewSide currentSide = ForeViewSide.Center;
    /**
     * 距离左侧边界的偏移量
     */
    public int viewStartLeft;

    /**
     * Kept in step with buttonParams by index; setButtons adds and removes views only at the end
     * of this list.
     */
    public List<AppCompatTextView> buttonViews = new ArrayList<>();

    /**
     * topView is child 1, so it is drawn above bottomView (child 0); its margins in
     * topLayoutParams give the resting position.
     */
    public ViewGroup topView;
    public LottieCheckBox checkBox;
    public ViewGroup.MarginLayoutParams topLayoutParams;
    public ViewGroup bottomView;

    /**
     * Limits for the dragged left edge, replaced by updateThresholds. Past a limit,
     * clampViewPositionHorizontal only lets the view move by the square root of the overshoot.
     */
    public int leftBound = 0;
    public int rightBound = 10;

    public GestureDetectorCompat gestureDetector;
    public ViewDragHelper dragHelper;

    /**
     * The cell holds its delegate weakly, so the caller must keep its own strong reference or the
     * callbacks stop.
     */
    public WeakReference<CellDelegate> cellDelegateRef;
    public int contentStartX;

    /**
     * Width of each button. A change only shows after the next setButtons call whose tags differ,
     * because equal tags return early.
     */
    public int buttonWidthDp = 60;

    /**
     * 左滑的偏移量
     */
    public int buttonsTotalWidth;
    /**
     * 左滑释放后会滑到这个值: 滑动的距离小于这个值
     */
    public int leftHalfOffset;

    /**
     * 左滑释放后会滑到这个值: 滑动的距离大于这个值
     */
    public int leftFullOffset;

    /**
     * 右滑释放后会打开侧滑: 滑动的距离大于这个值
     */
    public int rightSnapOffset;
    /**
     * 右滑关闭侧滑: 滑动的距离小于这个值
     */
    public int rightCloseOffset;

    /**
     * Edit-mode flag set by setLeftOpened. While true, the drag limits narrow and every release
     * returns the front view to Center.
     */
    public boolean leftOpened = false;
    public boolean checked = false;

    public boolean pendingFlag;

    /**
     * setButtons stores the caller's own list here, so the tag comparison on the next call runs
     * against that same list object.
     */
    public List<MessageCellButtonParam> buttonParams = new ArrayList<>();

    public MessageCell(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Field initializers run after super() and before this body, so dragCallback and
     * gestureListener are already set when the helpers below are built.
     */
    public MessageCell(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init();
        dragHelper = ViewDragHelper.create(this, this.dragCallback);
        gestureDetector = new GestureDetectorCompat(getContext(), gestureListener);

        iconSize = Dimens.dpToPx(context, 22);
        buttonTextSize = Dimens.dpToPx(context, 12);
        iconTextPadding = Dimens.dpToPx(context, 5);

        float fontSize = buttonTextSize; // in pixels, same units as for setTextSize
        Paint p = new Paint();
        p.setTextSize(fontSize);
        Paint.FontMetrics fm = p.getFontMetrics();
        // FontMetrics.top is negative, so descent - top is the full glyph height. For example, top
        // -11.1 and descent 3.2 give ceil(14.3) + 2 = 17 px.
        int textHeight = (int) Math.ceil(fm.descent - fm.top) + 2;
        textLineHeight = textHeight;
    }

    public final void init() {

    }

    public void setDelegate(MessageCellObserver delegate) {
    }

    /**
     * Feeds press state, clicks and delegate calls. onScroll and onFling claim the horizontal
     * gesture from the parent.
     */
    public GestureDetector.SimpleOnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            System.out.println("tap up");
            CellDelegate delegate = getCellDelegate();

            if (delegate != null) {
                delegate.onCellTapUp(MessageCell.this, currentSide);
            }
            // The delegate hears every tap whatever the side, but the cell shows itself pressed
            // only when the front view is centred.
            if (currentSide == ForeViewSide.Center) {
                setPressed(true);
                return true;
            }
            return false;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            System.out.println("tap confirmed");
            // Clears the press set in onSingleTapUp, then clicks the cell only while centred.
            setPressed(false);
            if (currentSide == ForeViewSide.Center) {
                return performClick();
            }
            return false;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            CellDelegate delegate = getCellDelegate();

            if (delegate != null) {
                delegate.onCellLongPress(MessageCell.this, currentSide);
            }
            if (currentSide == ForeViewSide.Center) {
                setPressed(true);
                // Keeps the pressed look for 300 ms after a long press; resetPressRunnable then
                // clears it.
                postDelayed(resetPressRunnable, 300);
                performLongClick();
            }
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // When horizontal motion is larger than vertical, the parent is told to stop
            // intercepting, so a scrolling list does not take the swipe.
            if (!swipeEnabled) return false;
            if (Math.abs(distanceX) > Math.abs(distanceY)) {
                ViewParent parent = getParent();
                if (parent != null) {
                    parent.requestDisallowInterceptTouchEvent(true);
                }
                return true;
            }
            return false;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            if (!swipeEnabled) return false;
            if (Math.abs(velocityX) > Math.abs(velocityY)) {
                ViewParent parent = getParent();
                if (parent != null) {
                    parent.requestDisallowInterceptTouchEvent(true);
                }
                return true;
            }
            return false;
        }

    };

    public Runnable resetPressRunnable = new Runnable() {
        @Override
        public void run() {
            setPressed(false);
        }
    };

    public ViewDragHelper.Callback dragCallback = new ViewDragHelper.Callback() {

        // Only the front view can be grabbed, and only while swiping is enabled.
        @Override
        public boolean tryCaptureView(@NonNull View child, int pointerId) {
            return swipeEnabled && child == topView;
        }

        @Override
        public void onViewPositionChanged(@NonNull View changedView, int left, int top, int dx, int dy) {
        }

        // The new position is built from the summed gestureX plus the start edge, not from the
        // left argument, so the damping below does not feed back into later steps. For example,
        // with rightBound 10 and a raw left of 110, the overshoot of 100 becomes sqrt(100) = 10,
        // giving 20.
        @Override
        public int clampViewPositionHorizontal(@NonNull View child, int left, int dx) {
            if (dx != 0) {
                CellDelegate delegate = getCellDelegate();
                if (delegate != null) {
                    delegate.onDragging(MessageCell.this);
                }
            }
            gestureX += dx;

            int newLeft = gestureX + viewStartLeft;
            double off = 0;
            if (newLeft > rightBound) {
                off = Math.pow(Math.abs(newLeft - rightBound), 0.5);
                newLeft = (int) (rightBound + off);
            } else if (newLeft < leftBound) {
                off = Math.pow(Math.abs(newLeft - leftBound), 0.5);
                newLeft = (int) (leftBound - off);
            }
            System.out.println("off:" + off + " positionX:" + newLeft + " gestureX:" + gestureX);
            return newLeft;
        }

        @Override
        public int clampViewPositionVertical(@NonNull View child, int top, int dy) {
            // Pins the front view to its resting top, so a drag never moves it vertically.
            return getPaddingTop() + topLayoutParams.topMargin;
        }

        @Override
        public int getViewVerticalDragRange(@NonNull View child) {
            return 0;
        }

        @Override
        public void onViewCaptured(@NonNull View capturedChild, int activePointerId) {
            super.onViewCaptured(capturedChild, activePointerId);
            // Each new drag starts from zero movement measured from the view's current left edge;
            // later clamp steps and the release logic depend on this.
            gestureX = 0;
            viewStartLeft = capturedChild.getLeft();
            System.out.println("on view captured " + activePointerId);
        }

        @Override
        public void onViewReleased(@NonNull View releasedChild, float xvel, float yvel) {
            System.out.println("on view released " + releasedChild);

            // A release with no horizontal movement leaves the view where it is, so a plain tap
            // does not trigger a slide.
            if (gestureX == 0) return;

            int paddingLeft = getPaddingLeft();
            int topMarginLeft = topLayoutParams.leftMargin;
            // relative to board view group，only for case View.layout(left, top, right, bottom)
            final int left = releasedChild.getLeft();
            // When closed: a rightward release past rightSnapOffset (12dp) recentres and asks the
            // delegate to open edit mode. Otherwise the view goes to LeftSide if it ends left of
            // leftFullOffset after a rightward drag, or left of leftHalfOffset after a leftward
            // drag, and to Center in any other case. For example, with a total width of 360 px the
            // limits are -120 and -240; a leftward release at -150 opens the buttons, and one at
            // -100 springs back.
            if (!leftOpened) {
                if (gestureX > 0 && left > rightSnapOffset) {
                    //右滑释放距离够了
                    slideTo(ForeViewSide.Center, true);
                    CellDelegate dlg = getCellDelegate();
                    if (dlg != null) {
                        dlg.onEditModeSwipe(MessageCell.this, true);
                    }
                } else if (gestureX > 0 && left < leftFullOffset || gestureX < 0 && left < leftHalfOffset) {
                    //到达或超出菜单按钮满显值时结束在满显位置, 否则回弹至收起位置.
                    slideTo(ForeViewSide.LeftSide, true);
                } else {
                    slideTo(ForeViewSide.Center, true);
                }
            } else {
                // When edit mode is open, a leftward release past rightCloseOffset (-12dp) asks
                // the delegate to close it. Every release here ends at Center.
                if (gestureX < 0 && left < rightCloseOffset) {
                    CellDelegate dlg = getCellDelegate();
                    if (dlg != null) {
                        dlg.onEditModeSwipe(MessageCell.this, false);
                    }
                }
                slideTo(ForeViewSide.Center, true);
            }
        }
    };


    /**
     * A null list is treated as empty. If the size matches and each tag equals the stored tag at
     * the same index, the method returns before touching any view, so icon, colour or title
     * changes under unchanged tags are not applied.
     */
    public void setButtons(List<MessageCellButtonParam> buttonParams) {
        if (buttonParams == null) {
            buttonParams = new ArrayList<>();
        }

        boolean equal = buttonParams.size() == this.buttonParams.size();
        if (equal) {
            for (int i = 0; i < buttonParams.size(); i++) {
                MessageCellButtonParam original = this.buttonParams.get(i);
                MessageCellButtonParam new_ = buttonParams.get(i);
                if (!original.getTag().equals(new_.getTag())) {
                    equal = false;
                    break;
                }
            }
        }
        if (equal) {
            return;
        }

        int listSizeChange = buttonParams.size() - this.buttonParams.size();

        if (listSizeChange > 0) {
            // add views
            while (listSizeChange > 0) {
                AppCompatTextView button = new AppCompatTextView(getContext());
                button.setOnClickListener(this);
                // setOnClickListener makes a view clickable, so this call has to come after it.
                // Buttons stay unclickable until slideTo reaches LeftSide.
                button.setClickable(false);
                button.setGravity(Gravity.CENTER_HORIZONTAL);
                button.setTextSize(TypedValue.COMPLEX_UNIT_PX, buttonTextSize);
                buttonViews.add(button);
                bottomView.addView(button);
                listSizeChange--;
            }
        } else if (listSizeChange < 0) {
            // remove views
            while (listSizeChange < 0) {
                // Removes views from the end, so the buttons that remain keep their positions and
                // are reconfigured below.
                TextView button = buttonViews.remove(buttonViews.size() - 1);
                button.setOnClickListener(null);
                bottomView.removeView(button);
                listSizeChange++;
            }
        }

        this.buttonParams = buttonParams;

        for (int i = 0; i < buttonParams.size(); i++) {
            MessageCellButtonParam param = this.buttonParams.get(i);
            AppCompatTextView button = buttonViews.get(i);
            Drawable iconDrawable = null;
            int iconId = param.getIconId();

            button.setTextColor(ContextCompat.getColorStateList(getContext(), param.getTextColor()));
            button.setTag(param);
            // Every button gets the same fixed width and the full panel height. These LinearLayout
            // params are applied to children of bottomView.
            LinearLayout.LayoutParams llbParams = new LinearLayout.LayoutParams(Dimens.dpToPx(getContext(), buttonWidthDp), ViewGroup.LayoutParams.MATCH_PARENT);
            button.setLayoutParams(llbParams);

            final String title = param.getTitle();

            // An icon id of -1 means the button has no icon; a zero icon colour resource keeps the
            // drawable's own tint.
            if (iconId != -1) {
                iconDrawable = getResources().getDrawable(iconId, null);
                if (param.getIconColorRes() != 0) {
                    DrawableCompat.setTintList(iconDrawable, ContextCompat.getColorStateList(getContext(), param.getIconColorRes()));
                }
            }
            if (iconDrawable != null) {
                // Scales the icon to iconSize pixels tall and keeps its aspect ratio. For example,
                // an icon 36 wide and 48 tall with iconSize 66 gives ratio 1.375 and a width of
                // 49.
                float scaleRatio = (float) iconSize / iconDrawable.getIntrinsicHeight();
                int boundsWidth = (int) (iconDrawable.getIntrinsicWidth() * scaleRatio);
                iconDrawable.setBounds(0, 0, boundsWidth, iconSize);
                if (TextUtils.isEmpty(title)) {
                    //仅icon居中
                    button.setTag(R.id.tag_key_only_icon_center, 0);
                    ImageSpan span = new ImageSpan(iconDrawable);
                    // The icon is drawn as an ImageSpan over a single space, so it sits in the
                    // text itself and the horizontal gravity centres it.
                    SpannableString ss = new SpannableString(" ");
                    ss.setSpan(span, 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    button.setText(ss);
                } else {
                    //icon&text
                    button.setTag(R.id.tag_key_only_icon_center, null);
                    iconDrawable.setBounds(0, 0, boundsWidth, iconSize);
                    button.setCompoundDrawables(null, iconDrawable, null, null);
                    button.setCompoundDrawablePadding(iconTextPadding);
                    button.setText(title);
                }
            } else {
                //仅title
                button.setTag(R.id.tag_key_only_icon_center, null);
                button.setCompoundDrawables(null, null, null, null);
                button.setText(title);
            }

            int bgResId = param.getBackgroundId();
            // The background is set only when the id is not -1, so a reused button keeps its
            // previous background otherwise.
            if (bgResId != -1) {
                button.setBackground(getResources().getDrawable(bgResId, null));
            }

        }

        int w = Dimens.dpToPx(getContext(), buttonWidthDp);
        // This width is used for the left drag limit and for both left release limits. For
        // example, 3 buttons of 60dp at density 2 give 360 px.
        buttonsTotalWidth = buttonParams.size() * w;
        this.buttonParams = buttonParams;

        updateThresholds();

    }

    /**
     * With total 360 px: leftHalfOffset -120 and leftFullOffset -240. Integer division truncates
     * toward zero, so a total of 100 gives -33 and -66.
     */
    public final void updateThresholds() {
        int total = buttonsTotalWidth;
        leftHalfOffset = -total / 3;
        leftFullOffset = -total * 2 / 3;

        rightSnapOffset = Dimens.dpToPx(getContext(), 12);
        rightCloseOffset = Dimens.dpToPx(getContext(), -12);

        // Edit mode limits dragging to between -8dp and 0; otherwise the view may go left by the
        // full button width and right by 10dp, with damping past either limit.
        if (leftOpened) {
            leftBound = Dimens.dpToPx(getContext(), -8);
            rightBound = 0;
        } else {
            leftBound = -buttonsTotalWidth;
            rightBound = Dimens.dpToPx(getContext(), 10);
        }

    }

    /**
     * ---------------------------
     * Scroller implement
     * ---------------------------
     */
    @Override
    public void computeScroll() {
        // Moves the front view one step through the slide started by smoothSlideViewTo and asks
        // for another frame until the slide is done.
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }

    }
//------------------ scroller implementation end ---------------------

    /**
     * ---------------------------
     * Settings
     * ---------------------------
     */
    public void setButtonWidthDp(int dp) {
        buttonWidthDp = dp;
    }

    public void setCellDelegate(CellDelegate delegate) {
        cellDelegateRef = new WeakReference<>(delegate);
    }

    public CellDelegate getCellDelegate() {
        if (this.cellDelegateRef == null) return null;
        return this.cellDelegateRef.get();
    }

    public boolean swipeEnabled = true;

    public void setSwipeAble(boolean swipeAble) {
        this.swipeEnabled = swipeAble;
    }

    public ForeViewSide getCurrentStatus() {
        return currentSide;
    }

    public View getBottomView() {
        return bottomView;
    }

    public View getTopView() {
        return topView;
    }

    /**
     * ---------------------------
     * UI & Lifecycle
     * ---------------------------
     */
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Throws unless there are exactly two children. Both must be ViewGroups, and the front one
        // must carry margin layout params, or the casts below fail.
        if (getChildCount() != 2) {
            throw new IllegalStateException(MessageCell.class.getSimpleName() + "必须有且只有两个子控件");
        }
        topView = (ViewGroup) getChildAt(1);
        bottomView = (ViewGroup) getChildAt(0);
        for (int i = 0; i < topView.getChildCount(); i++) {
            View child = topView.getChildAt(i);
            // Only direct children of the front view are searched; if there are several
            // checkboxes, the last one is kept. It is made unclickable so taps reach the cell.
            if (child instanceof LottieCheckBox) {
                this.checkBox = (LottieCheckBox) child;
                checkBox.setClickable(false);
            }
        }

        bottomView.setVisibility(View.VISIBLE);

        topLayoutParams = (ViewGroup.MarginLayoutParams) topView.getLayoutParams();
        contentStartX = getPaddingLeft() + topLayoutParams.leftMargin;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Resetting the helper on up and cancel makes the next gesture start a new capture.
        if (ev.getAction() == MotionEvent.ACTION_CANCEL || ev.getAction() == MotionEvent.ACTION_UP) {
            dragHelper.cancel();
        }
        final boolean handledByViewDrag = dragHelper.shouldInterceptTouchEvent(ev);

        // Because of short-circuit evaluation, the gesture detector only sees events here after
        // the drag helper wants to intercept, and both must agree to take the stream from the
        // children.
        return handledByViewDrag && gestureDetector.onTouchEvent(ev);
    }


    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        // While the buttons are showing, layout is skipped entirely, super included, so a
        // re-layout does not move the slid front view back.
        if (currentSide == ForeViewSide.LeftSide) {
            return;
        }

        for (int i = 0; i < bottomView.getChildCount(); i++) {
            View child = bottomView.getChildAt(i);
            if (child instanceof AppCompatTextView) {
                TextView textView = (TextView) child;
                int h = getMeasuredHeight();
                int top = 0;
                Object o = textView.getTag(R.id.tag_key_only_icon_center);
                if (o != null) {
                    // 只有icon，居中
                    top = (h - iconSize) / 2;
                } else {
                    // Centres the icon plus the text line below it. For example, h 200, iconSize
                    // 66, textLineHeight 40 and padding 15 give (200-66-40-15)/2 = 39; icon only
                    // gives (200-66)/2 = 67.
                    top = (h - iconSize - MessageCell.textLineHeight - MessageCell.iconTextPadding) / 2;
                }

                textView.setPadding(0, top, 0, 0);
            }
        }

        super.onLayout(changed, l, t, r, b);
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (swipeEnabled) {
            dragHelper.processTouchEvent(event);
        }

        gestureDetector.onTouchEvent(event);
        // Always returns true so the cell keeps getting the rest of the gesture after the down
        // event.
        return true;
    }

    /**
     * ---------------------------
     * UI & Lifecycle End
     * ---------------------------
     */

    public void setChecked(boolean checked) {
        // Needs the checkbox found in onFinishInflate; with no checkbox this call fails.
        checkBox.setChecked(checked);
        this.checked = checked;
    }

    /**
     * Does nothing if the state is unchanged. Closing also unchecks the cell. The checkbox margin
     * moves to 10dp when opening or to the negative-margin dimension when closing.
     */
    public void setLeftOpened(boolean opened, boolean animate) {
        if (leftOpened == opened) return;
        if (!opened && checked) {
            setChecked(false);
        }

        int targetMargin;
        if (opened) {
            targetMargin = Dimens.dpToPx(getContext(), 10);
        } else {
            targetMargin = getContext().getResources().getDimensionPixelSize(R.dimen.lottie_checkbox_negative_margin);
        }

        if (animate) {
            ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) checkBox.getLayoutParams();
            // Animates the margin value times 1000; each frame divides by 1000 and truncates to
            // whole pixels.
            ValueAnimator valueAnimator = ValueAnimator.ofFloat(1000 * mlp.leftMargin, 1000 * targetMargin);
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(@NonNull ValueAnimator animation) {
                    float fl = ((Float) animation.getAnimatedValue()) / 1000.0f;
                    int leftMargin = (int) fl;
                    mlp.leftMargin = leftMargin;
                    checkBox.setLayoutParams(mlp);
                }
            });
            valueAnimator.setDuration(getContext().getResources().getInteger(R.integer.anim_duration));
            valueAnimator.start();
        } else {
            ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) checkBox.getLayoutParams();
            mlp.leftMargin = targetMargin;
            checkBox.setLayoutParams(mlp);
            requestLayout();
        }
        // The flag and the drag limits change at once, before any margin animation ends.
        leftOpened = opened;
        updateThresholds();
    }

    /**
     * Updates the first button whose stored tag matches. Unlike onClick, it sets the title even
     * when it is empty.
     */
    public void setButtonSelected(String tag, boolean isSelected) {
        for (int i = 0; i < bottomView.getChildCount(); i++) {
            View view = bottomView.getChildAt(i);
            if (view instanceof AppCompatTextView) {
                MessageCellButtonParam param = ((MessageCellButtonParam) view.getTag());
                if (param.getTag().equals(tag)) {
                    view.setSelected(isSelected);
                    ((AppCompatTextView) view).setText((CharSequence) (isSelected ? param.getTitleSelect() : param.getTitle()));
                    break;
                }
            }
        }
    }

    /**
     * currentSide is set before moving, so the delegate and the clickability loop see the new
     * side. LeftSide adds leftBound from updateThresholds to the resting x.
     */
    public void slideTo(ForeViewSide target, boolean animate) {

        currentSide = target;
        int contentX = getPaddingLeft() + topLayoutParams.leftMargin;
        switch (target) {
            case LeftSide:
                contentX += leftBound;
                break;
            case Center:
                break;
        }
        contentStartX = contentX;
        if (animate) {
            // The animated path only starts the slide here; computeScroll then moves the view
            // frame by frame.
            if (dragHelper.smoothSlideViewTo(topView, contentX, getPaddingTop() + topLayoutParams.topMargin)) {
                ViewCompat.postInvalidateOnAnimation(this);
            }
        } else {
            ViewCompat.offsetLeftAndRight(topView, contentX - topView.getLeft());
            requestLayout();
        }
        // Buttons respond to clicks only while exposed on the left side.
        boolean leftBtnClickable = currentSide == ForeViewSide.LeftSide;
        for (int i = 0; i < bottomView.getChildCount(); i++) {
            View child = bottomView.getChildAt(i);
            if (child instanceof AppCompatTextView) {
                child.setClickable(leftBtnClickable);
            }
        }

        // The delegate is told on every call, even when the side has not changed.
        CellDelegate dlg = getCellDelegate();
        if (dlg != null) {
            dlg.onSlideTo(MessageCell.this, target);
        }
    }

    /**
     * The delegate gets the selection state from before the toggle. The title is swapped only when
     * the matching title is not empty, so an empty title leaves the current text in place.
     */
    @Override
    public void onClick(View v) {
        if (v instanceof AppCompatTextView) {
            AppCompatTextView button = (AppCompatTextView) v;
            MessageCellButtonParam param = (MessageCellButtonParam) v.getTag();

            final String tag = param.getTag();

            CellDelegate dlg = getCellDelegate();
            if (dlg != null) {
                dlg.onButtonClick(param, button.isSelected());
            }
            if (button.isSelected()) {
                button.setSelected(false);
                if (!TextUtils.isEmpty(param.getTitle())) {
                    button.setText(param.getTitle());
                }
            } else {
                button.setSelected(true);
                if (!TextUtils.isEmpty(param.getTitleSelect())) {
                    button.setText(param.getTitleSelect());
                }
            }


            System.out.println(new StringBuilder().append(tag).append(" ").append((v.isSelected() ? "pressed" : "normal")).toString());
        }
    }
}
