/*
 * Sizes views and styles their backgrounds from a ShapeStyle. applyShape reuses or installs a
 * MaterialShapeDrawable and copies the shape, fill, stroke and elevation into it. applyRippleShape
 * does the same for the content layer of a two-layer RippleDrawable, and gives its mask layer the
 * same outline. The corner helpers build a ShapeStyle and pass it through applyRippleShape.
 */
package com.sina.lib.common.ext

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.RippleDrawable
import android.view.View
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import com.google.android.material.button.MaterialButton
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import com.sina.lib.common.R
import java.lang.reflect.Field

fun View.setHeight(height: Int) {
    // This compares the requested layout height, not the measured one.
    if (this.layoutParams.height == height) return

    with(this.layoutParams) {
        this.height = height
        // Reassigning layoutParams makes the view request a new layout with the changed size.
        layoutParams = this
    }
}

fun View.setWidth(width: Int) {
    // This compares the measured width, which is 0 before the first layout, so a request of 0 on
    // an unmeasured view changes nothing.
    if (this.width == width) return
    with(this.layoutParams) {
        this.width = width
        layoutParams = this
    }
}


/**
 * 应用组件背景形状
 */
fun View.applyShape(style: ShapeStyle) {
    //when background is not a MaterialShapeDrawable, create and set a new shape
    val originalShape = if (background is MaterialShapeDrawable)
        background as MaterialShapeDrawable else MaterialShapeDrawable().also { ViewCompat.setBackground(this, it) }

    // Zero resource ids fall back to transparent, so a fill or stroke left by an earlier style is
    // overwritten.
    val defColor = ColorStateList.valueOf(Color.TRANSPARENT)

    //shape
    originalShape.shapeAppearanceModel = style.shapeModel

    //custom fill color
    if (style.fillColorRes != 0)
        originalShape.fillColor = ContextCompat.getColorStateList(context, style.fillColorRes)
    else
        originalShape.fillColor = defColor

    //custom stroke color
    val strokeColor = if (style.strokeColorRes != 0) {
        ContextCompat.getColorStateList(context, style.strokeColorRes)
    } else {
        defColor
    }

    originalShape.setStroke(style.strokeWidth, strokeColor)

    // A null elevation leaves the drawable's elevation as it was.
    style.elevation?.run {
        originalShape.initializeElevationOverlay(context)
        originalShape.elevation = style.elevation!!
    }

}

/**
 * 触摸容器扩大波纹动画覆盖范围到圆角边缘
 */
fun View.applyRippleShape(style: ShapeStyle) {
    var originalShape: MaterialShapeDrawable? = null
    var rippleColor: MaterialShapeDrawable? = null

    background.run {
        // The layers are reused only when the background is a content layer plus a mask layer and
        // both are MaterialShapeDrawables; any other background is replaced.
        if (this is RippleDrawable && this.numberOfLayers == 2) {
            val layerOne = getDrawable(0)
            val layerTwo = getDrawable(1)

            if (layerOne is MaterialShapeDrawable && layerTwo is MaterialShapeDrawable
                && (findDrawableByLayerId(android.R.id.mask) == layerTwo)
            ) {
                originalShape = layerOne
                rippleColor = layerTwo
            }
        }
    }

    val defColor = ColorStateList.valueOf(Color.TRANSPARENT)
    val fillColor = if (style.fillColorRes != 0) {
        ContextCompat.getColorStateList(context, style.fillColorRes)
    } else {
        defColor
    }
    val strokeColor = if (style.strokeColorRes != 0) {
        ContextCompat.getColorStateList(context, style.strokeColorRes)
    } else {
        defColor
    }

    with(originalShape ?: MaterialShapeDrawable()) {
        originalShape = this.also {
            it.fillColor = fillColor
            it.shapeAppearanceModel = style.shapeModel
            it.setStroke(style.strokeWidth, strokeColor)
            style.elevation?.run {
                it.initializeElevationOverlay(context)
                it.elevation = style.elevation!!
            }
        }
    }

    // A new mask is filled opaque white; a mask gives only its shape, so the ripple is clipped to
    // the same outline as the content.
    with(rippleColor ?: MaterialShapeDrawable().also {
        it.fillColor = ColorStateList.valueOf(
            Color.WHITE
        )
    }) {
        rippleColor = this.also {
            it.shapeAppearanceModel = style.shapeModel
        }
    }

    ViewCompat.setBackground(
        this, RippleDrawable(
            ContextCompat.getColorStateList(
                context,
                context.theme.resolveAttrResId(R.attr.colorControlHighlight)
            )!!, originalShape, rippleColor
        )
    )
}

fun View.applyCornerRadius(
    radius: Float,
    strokeWidth: Float = 0F,
    @ColorRes strokeColorRes: Int = 0
) {
    // The fill stays 0, so the content layer is transparent and only the corners, stroke and
    // ripple show.
    this.applyRippleShape(
        ShapeStyle(
            ShapeAppearanceModel.Builder().setAllCornerSizes(radius).build(),
            strokeWidth = strokeWidth,
            strokeColorRes = strokeColorRes
        )
    )
}

/**
 * 大按钮样式：圆角矩形边框按钮
 */
@JvmOverloads
fun View.applyCaptionCornerRadius(radius: Float) {
    // The caption text color becomes a 1px stroke.
    val captionColorRes = context.theme.resolveAttrResId(R.attr.textColorCaption)

    this.applyCornerRadius(radius, 1F, captionColorRes)
}

fun View.applyCaptionSquareCorner() {
    applyCaptionCornerRadius(resources.getDimension(R.dimen.squareBtnCornerRadius))
}

fun View.applySquareCorner() {
    applyCornerRadius(resources.getDimension(R.dimen.squareBtnCornerRadius))
}

/**
 * 设置按钮选中状态，不受其可选中、可用状态限制
 */
fun MaterialButton.setCheckedSilently(isChecked: Boolean) {
    if (this.isChecked == isChecked) return

    val checkable = isCheckable
    val enabled = isEnabled

    // Checkable and enabled are forced on so that the change is applied, and both are restored
    // afterwards.
    isCheckable = true

    isEnabled = true

    this.isChecked = isChecked

    isCheckable = checkable
    isEnabled = enabled
}

/**
 * 获取Toolbar中的标题TextView
 */
fun Toolbar.getTitleTextView(): TextView? {
    return try { // if it is not supposed to be a textView object of the source code.
        val f: Field =
            Toolbar::class.java.getDeclaredField("mTitleTextView")
        f.isAccessible = true
        // Any failure returns null, including a missing field or a title view not yet created,
        // whose null fails the cast.
        f[this] as TextView
    } catch (ignored: Exception) {
        null
    }
}
