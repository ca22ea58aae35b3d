/*
 * A horizontal bottom menu bar built on RecyclerView that shows MenuItem rows and slides itself in
 * and out. createAndAttach adds it to an activity's content frame, and it starts hidden. The first
 * measure with a positive height works out the shown and hidden offsets, moves the bar below its
 * resting spot and makes it visible at zero alpha. Until that measure has run, show and hide do
 * nothing. The adapter passes the current clickListener to each row as it binds, and hide tells
 * dismissListener when the bar starts to leave.
 */
package com.sina.lib.common.widget

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.RequiresApi
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.core.util.Consumer
import androidx.core.view.ViewCompat
import androidx.interpolator.view.animation.FastOutLinearInInterpolator
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.shape.CornerFamily
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.MaterialShapeUtils
import com.google.android.material.shape.ShapeAppearanceModel
import com.sina.lib.common.R
import com.sina.lib.common.adapter.BaseDataBindingListAdapter
import com.sina.lib.common.adapter.ListAdapter
import com.sina.lib.common.adapter.SimpleDataBindingListAdapter
import com.sina.lib.common.databinding.ItemBottomMenuBarBinding
import com.sina.lib.common.widget.recyclerview.divider.FlexibleDividerDecoration
import com.sina.lib.common.widget.recyclerview.divider.VerticalDividerItemDecoration

/**
 * app bottom menu bar
 *
 * @see mainButtonDividerPosition
 */
class BottomMenuBar : RecyclerView {

    companion object Creator {
        const val DefaultPaddingEnd = 0

        @JvmStatic
        fun createAndAttach(activity: Activity): BottomMenuBar {
            // The bar begins INVISIBLE so it cannot flash at its resting spot; onMeasure makes it
            // visible only after moving it off-screen at zero alpha.
            val bar = BottomMenuBar(activity).apply {
                layoutParams = FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                ).apply {
                    gravity = Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM
                }
                visibility = View.INVISIBLE
            }
            // If the activity has no content FrameLayout, the bar is still returned but is not
            // attached to anything.
            activity.findViewById<FrameLayout>(android.R.id.content)?.addView(bar)
            return bar
        }

        @JvmStatic
        fun attach(activity: Activity): BottomMenuBar = createAndAttach(activity)
    }

    object Attacher {
        fun attach(activity: Activity): BottomMenuBar = createAndAttach(activity)
    }

    private var shownTranslationY = 0F
    private var hiddenTranslationY = 0F

    /**
     * Records the state the last animation was heading to. It is set when the animation starts,
     * not when it ends, so repeated show or hide calls do nothing.
     */
    private var visible: Boolean = false
    private val showInterpolator = LinearOutSlowInInterpolator()
    private val hideInterpolator = FastOutLinearInInterpolator()

    var clickListener: Consumer<MenuItem>? = null
    var dismissListener: ((BottomMenuBar) -> Unit)? = null

    /**
     * Adapter position whose trailing divider is hidden, marking off the main button from the
     * rest; NO_POSITION hides none this way.
     */
    var mainButtonDividerPosition: Int = RecyclerView.NO_POSITION

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attributeSet: AttributeSet?) : this(
        context,
        attributeSet,
        defStyle = 0
    )

    @SuppressLint("NewApi")
    constructor(
        context: Context,
        attributeSet: AttributeSet?,
        defStyle: Int
    ) : super(
        context,
        attributeSet,
        defStyle
    ) {
        animation = null
        layoutManager = LinearLayoutManager(context, HORIZONTAL, false)
        addItemDecoration(
            VerticalDividerItemDecoration.Builder(context)
            .size(1)
            .marginResId(R.dimen.commonMarginXL, R.dimen.commonMarginXL)
            .colorResId(R.color.state_color_bottom_menu_bar_default)
            .visibilityProvider(object : FlexibleDividerDecoration.VisibilityProvider {
                override fun shouldHideDivider(position: Int, parent: RecyclerView): Boolean {
                    if (mainButtonDividerPosition == position) {
                        return true
                    }
                    // The divider after the last row is always hidden: with 4 items, position 3 >
                    // 2 hides it. With no adapter, every divider is drawn.
                    return this@BottomMenuBar.adapter?.itemCount?.let { position > it - 2 }
                        ?: false
                }

            }).build()
        )
        setHasFixedSize(true)

        adapter = SimpleDataBindingListAdapter<MenuItem, ItemBottomMenuBarBinding>(
            typedLayoutId = { _ -> R.layout.item_bottom_menu_bar },
            onCreateBinding = { v, _ -> ItemBottomMenuBarBinding.bind(v) },
            onBind = { binding, data, _, payloads ->
                binding.setItem(data)
                binding.setOnItemClick(clickListener)
                binding.executePendingBindings()
            }
        )

        // A plain colour background is rebuilt as a MaterialShapeDrawable so it can get rounded
        // corners and an elevation overlay. Any other drawable gives null and is left as it is.
        var backgroundDrawable: MaterialShapeDrawable? = background?.let { background ->
            when (background) {
                is ColorDrawable -> {
                    MaterialShapeDrawable().apply {
                        fillColor = ColorStateList.valueOf(background.color)
                    }
                }
                else -> {
                    null
                }
            }
        }
        // With no background at all, the bar falls back to the bottomBarBackground colour.
        if (background == null) {
            backgroundDrawable = MaterialShapeDrawable()

            backgroundDrawable.fillColor =
                ContextCompat.getColorStateList(context, R.color.bottomBarBackground)
        }

        if (backgroundDrawable != null) {
            backgroundDrawable.initializeElevationOverlay(context)
            backgroundDrawable.shapeAppearanceModel =
                ShapeAppearanceModel.Builder()
                    .setAllCorners(
                        CornerFamily.ROUNDED,
                        context.resources.getDimension(R.dimen.dialogCornerRadius)
                    )
                    .build()
            ViewCompat.setBackground(this, backgroundDrawable)
        }

        // This goes through the overridden setElevation below, so the shape drawable's elevation
        // overlay follows it.
        elevation = context.resources.getDimension(R.dimen.elevation_small)

        // Without explicit padding, 15dp is used on both sides (at least 1px).
        val start =
            if (paddingStart == 0) {
                val px = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    15F,
                    context.resources.displayMetrics
                )
                // Rounds half away from zero, then keeps at least 1px. At density 2.0, 15dp is
                // 30px; at density 0.75, 11.25 + 0.5 gives 11.
                val rounded = (if (px >= 0F) px + 0.5F else px - 0.5F).toInt()
                if (rounded == 0) 1 else rounded
            } else paddingStart;
        val end =
            if (paddingEnd == 0) {
                val px = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    15F,
                    context.resources.displayMetrics
                )
                val rounded = (if (px >= 0F) px + 0.5F else px - 0.5F).toInt()
                if (rounded == 0) 1 else rounded
            } else paddingEnd;
        setPaddingRelative(start, paddingTop, end, paddingBottom)
    }

    @RequiresApi(21)
    override fun setElevation(elevation: Float) {
        super.setElevation(elevation)
        // Passes the elevation on to a MaterialShapeDrawable background, if the bar has one, so
        // its elevation overlay stays in step.
        MaterialShapeUtils.setElevation(this, elevation)
    }

    fun hide() {
        // A zero hidden offset means the bar has not been measured yet, so there is nothing to
        // animate to.
        if (hiddenTranslationY != 0F) {
            if (visible) {
                // Sets no duration of its own, unlike show.
                animate()
                    .setInterpolator(hideInterpolator)
                    .translationY(hiddenTranslationY)
                    .alpha(0F)
                visible = false
                // Called right away, as the exit animation starts, not when it ends.
                dismissListener?.invoke(this)
            }
        }
    }

    fun show() {
        val duration = context.resources.getInteger(R.integer.anim_duration).toLong()
        if (shownTranslationY != 0F) {
            if (!visible) {
                animate()
                    .setDuration(duration)
                    .setInterpolator(showInterpolator)
                    .translationY(shownTranslationY)
                    .alpha(1F)
                visible = true
            }
        }
    }

    /**
     * Ignored if the adapter has been replaced by one that is not a BaseDataBindingListAdapter.
     */
    fun setItems(items: List<MenuItem>) {
        (adapter as? BaseDataBindingListAdapter<MenuItem, *>)?.submitList(items)
    }

    fun getItem(position: Int): MenuItem? {
        // The position goes straight to the current list's get, with no range check here.
        return (adapter as? BaseDataBindingListAdapter<MenuItem, *>)?.getCurrentList()?.get(
            position
        )
    }

    @Suppress("UNCHECKED_CAST")
    fun getData(): List<MenuItem>? {
        return (adapter as? BaseDataBindingListAdapter<MenuItem, *>)?.getCurrentList()
    }

    override fun onMeasure(widthSpec: Int, heightSpec: Int) {
        super.onMeasure(widthSpec, heightSpec)
        if (measuredHeight > 0) {
            if (hiddenTranslationY == 0F) {
                // Runs once, since the hidden offset is nonzero from then on. With a measured
                // height of 100, the hidden offset is 120 (fully below the resting spot) and the
                // shown offset is -60 (lifted above it).
                hiddenTranslationY = measuredHeight.toFloat() + 20
                shownTranslationY = -hiddenTranslationY / 2
                translationY = hiddenTranslationY
                visibility = View.VISIBLE
                alpha = 0F
            }
        }
    }

    /**
     * One menu entry. Its state colour resources style the icon and text, and isEnable, iconRes
     * and textRes may change in place.
     */
    data class MenuItem(
        val key: String,
        var isEnable: Boolean,
        @DrawableRes var iconRes: Int,
        @StringRes var textRes: Int,
        @ColorRes val iconStateColorRes: Int,
        @ColorRes val textStateColorRes: Int
    ) {
        /** An enabled item whose icon and text take the same state colours. */
        constructor(key: String, @DrawableRes iconRes: Int, @StringRes textRes: Int, @ColorRes stateColorRes: Int) :
            this(key, true, iconRes, textRes, stateColorRes, stateColorRes)
    }
}
