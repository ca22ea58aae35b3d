/*
 * Implements a list row that slides its one content child sideways: left to uncover a strip of
 * action buttons on the right, right to uncover a check box on the left, or back to its rest
 * position. Drags go through ViewDragHelper and taps through a GestureDetector, both fed from
 * onInterceptTouchEvent and onTouchEvent. Every state change ends in doSwipeTo2, which moves or
 * animates the content, notifies the SwipeCallback and updates a companion map shared by all
 * instances. That map, keyed by singleLeftTag, holds the row per tag whose buttons are showing, so
 * opening another row closes it, and attach/detach keep the entry current. setButtons rebuilds or
 * rebinds the button views and decides whether the button-revealing state is allowed at all.
 */
package com.sina.lib.common.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Point
import android.graphics.Rect
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ImageSpan
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout

import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.view.GestureDetectorCompat
import androidx.customview.widget.ViewDragHelper

import com.sina.lib.common.R
import com.sina.lib.common.adapter.ListItem
import com.sina.lib.common.widget.lottie.LottieCheckBox
import com.sina.lib.common.widget.lottie.LottieUnEnableCheckBox

import app.util.Dimens
import app.widget.RecyclerAttachable
import app.widget.SwipeButtonClickListener
import app.widget.SwipeCheckListener

import java.util.WeakHashMap

import kotlin.math.absoluteValue
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

class SwipeLayout : FrameLayout, RecyclerAttachable {

    companion object {
        // 0：内容左移露出按钮；1：常态；2：内容右移露出勾选框
        private const val STATE_CLOSED = 0
        private const val STATE_LEFT = 1
        private const val STATE_RIGHT = 2
        /**
         * Maps a tag to the row currently in STATE_CLOSED (buttons showing) for that tag; entries
         * are overwritten with null rather than removed when that row leaves the state or is
         * detached.
         */
        private val layoutCache: WeakHashMap<String, SwipeLayout?> = WeakHashMap()

        /**
         * Steps one place through validStates in the direction of the velocity's sign, clamped to
         * the ends; e.g. with [CLOSED, LEFT, RIGHT] and curState LEFT (index 1), velocity -800
         * gives index 0, CLOSED. Zero velocity, or a curState missing from validStates, returns
         * curState.
         */
        fun getNextState(layout: SwipeLayout, velocity: Int): Int {
            var result = layout.curState
            val curIndex = layout.validStates.indexOf(result)
            if (curIndex >= 0 && velocity != 0) {
                val direction = velocity / velocity.absoluteValue
                result = layout.validStates[max(0, min(curIndex + direction, layout.validStates.size - 1))]
            }
            return result
        }

        /**
         * Animates the row cached under the tag back to the rest state; setState makes this a
         * no-op if that row is already at rest.
         */
        fun closeByTag(singleTag: String) {
            layoutCache[singleTag]?.setState(STATE_LEFT, true)
        }
    }

    /**
     * True when state 0 is active, i.e. the content is shifted left with the buttons showing.
     */
    val isClosed get() = curState == STATE_CLOSED
    val singleLeftCache get() = layoutCache[singleLeftTag]
    var checkBoxEnbale = true
    /**
     * Left edge of the content as last moved by a drag or an instant swipe; onLayout positions the
     * content and check box from it so a relayout keeps the current swipe.
     */
    private var contentOffset = 0
    private var contentView: View? = null

    var callback: SwipeCallback? = null
    /**
     * When set, taps are ignored: gestureEnabled is computed false on the next down and
     * onSingleTapUp skips its action.
     */
    var interceptedTouch = false
    /**
     * Computed once from the content's layout params; if first read while contentView is still
     * null it stays (0, 0) for the life of the view.
     */
    private val originContentLT by lazy {
        contentView?.let { h ->
            (h.layoutParams as MarginLayoutParams).run {
                Point(paddingStart + leftMargin, paddingTop + topMargin)
            }
        } ?: Point(0, 0)
    }
    var singleLeftTag = "SwipeLayout"
    private var checkBoxSize = 0
    private val dragHelper: ViewDragHelper
    var swipeable = false
    /**
     * Whether dragHelper has taken the current gesture; reset on each ACTION_DOWN.
     */
    private var intercepting = false
    private val gestureDetector: GestureDetectorCompat
    private var gestureHandled = false
    /**
     * Decided once per ACTION_DOWN: whether taps in this gesture may toggle the check box or close
     * a row.
     */
    private var gestureEnabled = false
    var hindCheckBox = false
    private var attachedToRecyclerView = false
    private val tempRect = Rect()
    private val checkBox: AppCompatCheckBox
    @JvmField
    val buttonViews = ArrayList<AppCompatTextView>()
    @JvmField
    val buttonConfigs = ArrayList<SwipeButtonConfig>()
    /**
     * Order matters: getNextState moves by index, so the list runs from the most-left position to
     * the most-right. STATE_CLOSED is present only while there are buttons.
     */
    private var validStates = listOf(STATE_LEFT, STATE_RIGHT)
    /**
     * Assigned only at the end of doSwipeTo2, after the callback has been told of the change.
     */
    var curState = STATE_LEFT// do not change directly
        private set
    private val buttonWidth: Int
    private val iconSize: Int

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        // All three sizes are pixels converted from dp here; they feed the drag bounds and
        // onLayout.
        checkBoxSize = Dimens.dpToPx(context, 40f)
        buttonWidth = Dimens.dpToPx(context, 60f)
        iconSize = Dimens.dpToPx(context, 22f)
        context.obtainStyledAttributes(attrs, R.styleable.SwipeLayout, 0, 0).run {
            swipeable = getBoolean(R.styleable.SwipeLayout_slIsSwipeable, false)
            checkBoxEnbale = getBoolean(R.styleable.SwipeLayout_isCheckBoxEnabled, true)
            hindCheckBox = getBoolean(R.styleable.SwipeLayout_isHindCheckBox, false)
            recycle()
        }
        // The check box class is fixed at construction; changing checkBoxEnbale later does not
        // swap it.
        checkBox = if (checkBoxEnbale) LottieCheckBox(context) else LottieUnEnableCheckBox(context)
        clipChildren = false
        clipToPadding = false
        // A zero size leaves getRightBound(STATE_RIGHT) equal to the rest position, so check mode
        // does not move the content and the box has no area.
        if (hindCheckBox) {
            checkBoxSize = 0
        }
        val layoutParams = LayoutParams(checkBoxSize, checkBoxSize)
        checkBox.layoutParams = layoutParams
        checkBox.setOnCheckedChangeListener(SwipeCheckListener(this))
        // Index 0 makes the check box the first child, so the single XML child becomes index 1 and
        // is drawn above it and above buttons added later at index 1.
        addView(checkBox, 0)
        dragHelper = ViewDragHelper.create(this, 1f, DragCallback())
        gestureDetector = GestureDetectorCompat(context, object : GestureDetector.OnGestureListener {
            override fun onShowPress(e: MotionEvent) = Unit
            // Returning false makes the detector report ACTION_DOWN as unhandled, so a down alone
            // never makes onInterceptTouchEvent steal the gesture from children.
            override fun onDown(e: MotionEvent) = false
            // A scroll while taps are enabled is claimed, which intercepts the move and keeps
            // children from reacting to it.
            override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float) = true
            override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float) = true
            override fun onLongPress(e: MotionEvent) = Unit
            // Runs inside onInterceptTouchEvent when the detector sees ACTION_UP; returning true
            // intercepts that up, so the touched child receives a cancel instead of a click.
            override fun onSingleTapUp(e: MotionEvent): Boolean {
                if (gestureEnabled && !interceptedTouch) {
                    when {
                        // 勾选模式下，点击切换勾选
                        curState == STATE_RIGHT -> {
                            setChecked(!checkBox.isChecked)
                        }
                        // 按钮露出的行，点击收回
                        isClosed -> when {
                            isClosed -> setState(STATE_LEFT, true)
                            else -> setState(STATE_CLOSED, true)
                        }
                        // 常态的行，点击收回缓存中已露出按钮的行
                        else -> {
                            // Tapping a row at rest closes whichever row of this tag is showing
                            // its buttons, possibly another row.
                            singleLeftCache?.setState(STATE_LEFT, true)
                        }
                    }
                }
                return true
            }

        })
        // With long press off, holding a finger still does not end tap detection.
        gestureDetector.setIsLongpressEnabled(false)
    }

    override fun computeScroll() {
        // Drives both smoothSlideViewTo and settleCapturedViewAt; without this the animations
        // started in doSwipeTo2 would not advance.
        if (dragHelper.continueSettling(true)) invalidate()
    }

    private fun getContentViewMarginLeft(): Int {
        return (contentView?.layoutParams as? MarginLayoutParams?)?.leftMargin ?: 0
    }

    /**
     * Leftmost allowed content position: the rest position in check mode, otherwise shifted left
     * by the total button width, e.g. 2 buttons of 60 dp give rest minus 120 dp.
     */
    fun getLeftBound(tempState: Int): Int {
        return when (tempState) {
            STATE_RIGHT -> paddingLeft + getContentViewMarginLeft()
            else -> paddingLeft + getContentViewMarginLeft() - buttonViews.size * buttonWidth
        }
    }

    /**
     * Rightmost allowed content position: the rest position while buttons show, otherwise the rest
     * position plus the check box width.
     */
    fun getRightBound(tempState: Int): Int {
        return when (tempState) {
            STATE_CLOSED -> paddingLeft + getContentViewMarginLeft()
            else -> paddingLeft + checkBoxSize + getContentViewMarginLeft()
        }
    }

    fun setState(state: Int, animate: Boolean) {
        if (curState == state) return
        // Throws for STATE_CLOSED while the row has no buttons, since validStates then lacks it.
        if (state !in validStates) throw IllegalArgumentException("state:$state invisible for ${validStates.joinToString()}")
        doSwipeTo2(state, animate, false)
    }

    // 勾选模式：内容右移露出勾选框
    fun switchCheckMode(checkMode: Boolean) {
        // Animates only when attached to a RecyclerView; otherwise the content jumps to place.
        setState(if (checkMode) STATE_RIGHT else STATE_LEFT, attachedToRecyclerView)
    }

    /**
     * force marks a call from a finished drag; it selects settleCapturedViewAt, which
     * ViewDragHelper accepts only while a view is captured, and is passed to the callback as
     * fromDrag.
     */
    private fun doSwipeTo2(state: Int, animate: Boolean, force: Boolean) {
        val destLeft: Int
        val destTop: Int
        when (state) {
            STATE_CLOSED -> {
                destLeft = getLeftBound(STATE_CLOSED)
                destTop = originContentLT.y
            }
            STATE_LEFT -> {
                destLeft = originContentLT.x
                destTop = originContentLT.y
            }
            STATE_RIGHT -> {
                destLeft = getRightBound(STATE_RIGHT)
                destTop = originContentLT.y
            }
            else -> {
                destLeft = 0
                destTop = 0
            }
        }
        if (contentView?.left != destLeft) {// 已在位则略之
            if (animate) {
                if (force) {
                    dragHelper.settleCapturedViewAt(destLeft, destTop)
                } else {
                    contentView?.let { dragHelper.smoothSlideViewTo(it, destLeft, destTop) }
                }
                invalidate()
            } else {
                // Instant move: content and check box shift by the same dx, and contentOffset is
                // stored so the next onLayout does not put the content back.
                contentView?.let { view ->
                    val dx = destLeft - view.left
                    view.offsetLeftAndRight(dx)
                    checkBox.offsetLeftAndRight(dx)
                    contentOffset = destLeft - originContentLT.x
                    invalidate()
                }
            }
        }
        // A row entering STATE_CLOSED first closes any other row registered under its tag, then
        // registers itself, keeping at most one row per tag with buttons showing.
        if (curState != state) {
            callback?.onSwipeStateChanged(this, curState, state, force)
            when (state) {
                STATE_CLOSED -> {
                    singleLeftCache?.takeIf { it != this }?.let { cacheView ->
                        // 关闭已打开行
                        cacheView.setState(STATE_LEFT, true)
                        // 清空行列缓存
                        layoutCache[singleLeftTag] = null
                    }
                    // 缓存当前露出按钮的行
                    layoutCache[singleLeftTag] = this
                }
            }
            curState = state
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Two children are expected because the check box was already added in the constructor,
        // leaving exactly one child from XML.
        if (childCount != 2) {
            throw IllegalStateException("SwipeLayout must have only one child")
        }
        contentView = getChildAt(1)
        // Forces originContentLT now that contentView is set, so it is not fixed at (0, 0).
        originContentLT// init
    }

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        ev ?: return false
        // The drag callback captures only pointer id 0, so a down from any other pointer is
        // intercepted outright.
        if (ev.getPointerId(ev.actionIndex) != 0 && ev.action == MotionEvent.ACTION_DOWN) return true
        if (ev.action == MotionEvent.ACTION_DOWN) {
            intercepting = false
            gestureHandled = false
            // Taps are handled only if this row is off rest or some row of its tag shows buttons,
            // and the down lands inside the content's on-screen rectangle; otherwise taps reach
            // the children untouched.
            gestureEnabled = if (curState != STATE_LEFT || singleLeftCache?.isClosed == true) {
                contentView?.getGlobalVisibleRect(tempRect)
                tempRect.contains(ev.rawX.toInt(), ev.rawY.toInt()).also { tempRect.setEmpty() } && !interceptedTouch
            } else {
                false
            }
        }
        // Every event is fed to dragHelper so it can track slop and start a drag once the finger
        // moves far enough horizontally.
        intercepting = swipeable && dragHelper.shouldInterceptTouchEvent(ev)
        gestureHandled = gestureEnabled && gestureDetector.onTouchEvent(ev)
        return intercepting || gestureHandled
    }

    //region View Process
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val rect = tempRect.apply { setEmpty() }
        // CheckBox
        rect.left = -checkBoxSize
        // Vertically centered: a 72 px tall row with a 40 px box gives top 16. The box sits just
        // left of the content and moves with contentOffset.
        rect.top = (measuredHeight - checkBoxSize) / 2
        rect.right = rect.left + checkBoxSize
        rect.bottom = rect.top + checkBoxSize
        checkBox.layout(rect.left + contentOffset, rect.top, rect.right + contentOffset, rect.bottom)
        // Content
        contentView?.layout(contentOffset, 0, contentOffset + r - l, b - t)
        // 按钮
        rect.apply { setEmpty() }
        rect.apply {
            left = measuredWidth - buttonWidth
            top = 0
            right = measuredWidth
            bottom = measuredHeight
        }
        // Laid out from the right edge leftwards starting with the last button, so buttonViews[0]
        // ends leftmost and the last config sits at the right edge, all covered by the content at
        // rest.
        for (i in 0 until buttonViews.size) {
            val btn = buttonViews[buttonViews.size - 1 - i]
            btn.layout(rect.left, rect.top, rect.right, rect.bottom)
            if (btn.paddingTop == 0) {// 内容垂直居中
                // Tag iconSize (top compound icon) or null reserves iconSize of height; tag 0
                // (icon drawn as a text span) reserves none.
                val iconHeight = if (btn.tag == null || btn.tag == iconSize) iconSize else 0
                val h1 = measuredHeight - iconHeight
                val metrics = btn.paint.fontMetrics
                // Top padding that centers icon plus text, e.g. height 72, icon 22, text height
                // 19+2, drawable padding 4: (50 - 21 - 4) / 2 = 12. It is computed only while
                // paddingTop is 0; setButtons resets it to 0.
                val txtHeight = (h1 - ((metrics.descent - metrics.top).roundToInt() + 2) - btn.compoundDrawablePadding) / 2
                btn.setPadding(0,txtHeight,0,0)
            }
            rect.offset(-buttonWidth, 0)
        }
        rect.setEmpty()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        event ?: return false
        // A drag can begin after this view took the stream through a tap gesture, so non-down
        // events keep asking dragHelper.
        if (!intercepting && event.action != MotionEvent.ACTION_DOWN) {
            intercepting = swipeable && dragHelper.shouldInterceptTouchEvent(event)
        }
        if (intercepting) dragHelper.processTouchEvent(event)
        if (gestureHandled) gestureDetector.onTouchEvent(event)
        // Always true so the rest of the gesture keeps arriving here.
        return true
    }

    override fun setAttachedToRecyclerView(attachedToRecyclerView: Boolean) {
        this.attachedToRecyclerView = attachedToRecyclerView
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // A row attached while showing its buttons takes over the tag, closing any other row
        // registered there.
        if (isClosed) {
            singleLeftCache?.takeIf { it != this }?.setState(STATE_LEFT, true)
            layoutCache[singleLeftTag] = this
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        if (singleLeftCache == this) layoutCache[singleLeftTag] = null
    }
    //endregion
    //region Buttons
    fun setButtons(configs: List<SwipeButtonConfig>) {
        val sizeDiff = configs.size - buttonConfigs.size
        // Equal size and containment mean the same set, possibly reordered, so views are reused;
        // e.g. [A, B] to [B, A] keeps both views, and the per-index check below rebinds each
        // because the key at each index changed.
        val unchanged = if (sizeDiff.absoluteValue == 0) configs.containsAll(buttonConfigs) else false
        var viewChanged = false
        if (!unchanged) {
            viewChanged = true
            // Removes every existing button view and its listener before inflating one per config.
            repeat(buttonViews.size) {
                buttonViews.lastOrNull()?.let { view ->
                    buttonViews.remove(view)
                    view.setOnClickListener(null)
                    removeView(view)
                }
            }
            configs.forEach {
                val btn = LayoutInflater.from(context).inflate(R.layout.item_swip_button, this@SwipeLayout, false) as AppCompatTextView
                btn.layoutParams = LayoutParams(buttonWidth, LayoutParams.MATCH_PARENT)
                btn.setOnClickListener(SwipeButtonClickListener(this@SwipeLayout, btn))
                buttonViews.add(btn)
                // Inserting at index 1 keeps buttons below the content in drawing order.
                addView(btn, 1)
            }
        }
        val oldConfigs = buttonConfigs.toList()
        buttonConfigs.clear()
        buttonConfigs.addAll(configs)
        // Binds by index, so buttonViews and buttonConfigs stay in the same order; unchanged
        // buttons are skipped unless the views were just rebuilt.
        configs.forEachIndexed { index, config ->
            val btn = buttonViews[index]
            val oldConfig = oldConfigs.getOrNull(index)
            if (viewChanged || !config.isItemTheSame(oldConfig) || !config.isContentTheSame(oldConfig)) {
                btn.isEnabled = config.isEnable
                btn.isSelected = config.isSelected
                btn.text = if (config.isSelected) config.selectedText else config.text
                btn.setTextColor(ContextCompat.getColorStateList(context, config.textColorRes))
                val icon = config.iconRes.takeIf { it != 0 }?.run { ContextCompat.getDrawable(context, this)?.mutate() }?.apply {// 防止多个View共享Drawable引起的属性同步
                    takeIf { config.iconTintRes != 0 }?.let { DrawableCompat.setTintList(this, ContextCompat.getColorStateList(context, config.iconTintRes)) } ?: let { DrawableCompat.setTintList(this, null) }
                    // Scales to iconSize height keeping the aspect ratio, e.g. a 48x24 drawable
                    // with iconSize 66 becomes 132x66.
                    val scale = iconSize.toFloat() / intrinsicHeight
                    setBounds(0, 0, (intrinsicWidth * scale).roundToInt(), iconSize)
                }
                btn.tag = null
                btn.setCompoundDrawables(null, null, null, null)
                // Clearing tag, drawables and padding lets onLayout recompute centering for the
                // new content.
                btn.setPadding(0, 0, 0, 0)
                icon?.run {
                    if (config.text.isEmpty()) {// 没有文字时用图片代替
                        val image = ImageSpan(this)
                        // The tag tells onLayout how the icon is drawn: 0 for an image span in the
                        // text, iconSize for a top compound drawable.
                        btn.tag = 0
                        btn.text = SpannableString(" ").apply { setSpan(image,0,length,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE) }
                    } else {
                        btn.tag = iconSize
                        btn.setCompoundDrawables(null, this, null, null)
                    }
                }
                takeIf { config.backgroundRes != 0 }?.run { btn.background = ContextCompat.getDrawable(context, config.backgroundRes) } ?: let { btn.background = null }
            }
        }
        // STATE_CLOSED is a valid target only while buttons exist; this is refreshed only when the
        // count changes, so same-count updates keep the list as it is.
        if (sizeDiff != 0) {
            // itemCount 有变化时计算左移区间
            validStates = if (buttonViews.size == 0) listOf(STATE_LEFT, STATE_RIGHT) else listOf(STATE_CLOSED, STATE_LEFT, STATE_RIGHT)
        }
    }
    //endregion

    fun setChecked(isChecked: Boolean) {
        // Changing the state notifies the SwipeCheckListener set in the constructor.
        checkBox.isChecked = isChecked
    }

    fun setEnableCheckBox(checkBoxEnabled: Boolean) {
        checkBox.isEnabled = checkBoxEnabled
    }

    /**
     * isItemTheSame and isContentTheSame from ListItem decide in setButtons whether a button view
     * is rebound.
     */
    interface SwipeButtonConfig : ListItem {
        val key: String
        val text: String
        val selectedText: String
        val iconRes: Int
        val textColorRes: Int
        val iconTintRes: Int
        val backgroundRes: Int
        val isEnable: Boolean
        val isSelected: Boolean
    }

    data class SwipeButton(
        override val key: String,
        override var text: String,
        override var selectedText: String,
        override var iconRes: Int,
        override var textColorRes: Int,
        override var iconTintRes: Int = 0,
        override var backgroundRes: Int = 0,
        override var isEnable: Boolean = true,
        override var isSelected: Boolean = false

    ) : SwipeButtonConfig {

        /**
         * Identity is the key alone, and only against another SwipeButton; any other config type
         * never matches.
         */
        override fun isItemTheSame(item: Any?): Boolean = (item as? SwipeButton)?.key == key

        /**
         * Compares every field, so any change in text, resources or flags makes setButtons rebind
         * that button.
         */
        override fun isContentTheSame(item: Any?): Boolean {
            val altItem = item as? SwipeButton
            return altItem != null
                    && altItem.key == key
                    && altItem.text == text
                    && altItem.selectedText == selectedText
                    && altItem.iconRes == iconRes
                    && altItem.textColorRes == textColorRes
                    && altItem.iconTintRes == iconTintRes
                    && altItem.backgroundRes == backgroundRes
                    && altItem.isEnable == isEnable
                    && altItem.isSelected == isSelected
        }

        override fun toString(): String = "SwipeBtn(key=$key, text=$text, selectedText=$selectedText, iconRes=$iconRes, textColorRes=$textColorRes, iconTintRes=$iconTintRes, backgroundRes=$backgroundRes, isEnable=$isEnable, isSelected=$isSelected)"
    }

    interface SwipeCallback {
        /**
         * fromDrag is true when the change follows a finished drag.
         */
        fun onSwipeStateChanged(layout: SwipeLayout, oldState: Int, newState: Int, fromDrag: Boolean)
        fun onButtonClicked(layout: SwipeLayout, button: SwipeButtonConfig)
        fun onSwipeToggled(layout: SwipeLayout, opened: Boolean)
    }

    inner class DragCallback : ViewDragHelper.Callback() {
        override fun tryCaptureView(child: View, pointerId: Int): Boolean {
            // Only the content child, and only pointer 0, can be dragged; the check box and
            // buttons never move through the helper.
            return pointerId == 0 && child == contentView
        }

        override fun clampViewPositionHorizontal(child: View, left: Int, dx: Int): Int {
            // Clamped to the bounds of the state at drag start: at rest the content can go from
            // minus the button width to plus the check box width; from either open state only back
            // toward rest.
            return min(max(getLeftBound(curState), left), getRightBound(curState))
        }

        override fun clampViewPositionVertical(child: View, top: Int, dy: Int): Int = originContentLT.y

        /**
         * ViewDragHelper uses this range in its slop check; a zero range would stop drags that
         * start over clickable children.
         */
        override fun getViewHorizontalDragRange(child: View): Int {
            return getRightBound(curState) - getLeftBound(curState)
        }

        override fun onViewReleased(releasedChild: View, xvel: Float, yvel: Float) {
            // Halfway points of each bound's offset from rest; e.g. 2 buttons of 180 px and a 120
            // px box at origin 0 give l1 = -180 and l3 = 60, so a slow release at -200 moves one
            // state left.
            val l1 = (getLeftBound(curState) - originContentLT.x) / 2
            val l3 = (getRightBound(curState) - originContentLT.x) / 2
            val leftPos = releasedChild.left
            val target = when {
                // A fling of at least 500 px/s picks the neighbouring state by direction
                // regardless of position; slow releases between the halfway points return to rest.
                xvel.absoluteValue >= 500 -> getNextState(this@SwipeLayout, xvel.toInt())
                leftPos <= l1 -> getNextState(this@SwipeLayout, -1)
                leftPos >= l3 -> getNextState(this@SwipeLayout, 1)
                else -> STATE_LEFT
            }
            // force=true settles the still-captured view via settleCapturedViewAt and reports the
            // change as coming from a drag.
            doSwipeTo2(target, true, true)
            parent?.requestDisallowInterceptTouchEvent(false)
        }

        override fun onViewCaptured(capturedChild: View, activePointerId: Int) {
            // Keeps the parent, such as a scrolling list, from taking the gesture mid-drag;
            // onViewReleased lifts this again.
            parent?.requestDisallowInterceptTouchEvent(true)
        }

        override fun onViewPositionChanged(changedView: View, left: Int, top: Int, dx: Int, dy: Int) {
            // Moves the check box by the same delta and records the content's left so onLayout
            // keeps the dragged position.
            checkBox.offsetLeftAndRight(dx)
            contentOffset = contentView?.left ?: (0 - originContentLT.x)
        }

        override fun onViewDragStateChanged(state: Int) = Unit
    }
}
