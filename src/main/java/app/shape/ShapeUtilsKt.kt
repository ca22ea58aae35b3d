/*
 * Paints a view's background from a ShapeModel, either as a plain MaterialShapeDrawable or as a
 * RippleDrawable whose content and mask share the model's shape. The corner helpers build
 * uniform-corner models and go through the ripple path. Fill and stroke resource ids of 0 become
 * transparent, and existing drawables of the expected form are reused and updated in place.
 */
@file:JvmName("ShapeUtilsKt")

package app.shape

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.RippleDrawable
import android.view.View

import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat

import app.util.common.resolveResourceId
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import com.sina.lib.common.R

/**
 * Updates the current background if it is already a MaterialShapeDrawable; otherwise it installs a
 * new one first, so any other background is replaced.
 */
fun applyShape(view: View, shapeModel: ShapeModel) {
    val color = ColorStateList.valueOf(Color.TRANSPARENT)
    val drawable = view.background as? MaterialShapeDrawable ?: MaterialShapeDrawable().also {
        ViewCompat.setBackground(view, it)
    }
    drawable.shapeAppearanceModel = shapeModel.shapeAppearanceModel
    drawable.fillColor =
        if (shapeModel.fillColorRes != 0) {
            ContextCompat.getColorStateList(view.context, shapeModel.fillColorRes)
        } else {
            color
        }
    drawable.setStroke(
        shapeModel.strokeWidth,
        if (shapeModel.strokeColorRes != 0) {
            ContextCompat.getColorStateList(view.context, shapeModel.strokeColorRes)
        } else {
            color
        }
    )
    val elevation = shapeModel.elevation
    // A null elevation leaves the drawable's elevation and overlay as they are.
    if (elevation != null) {
        drawable.initializeElevationOverlay(view.context)
        drawable.elevation = elevation
    }
}

fun applyRippleShape(view: View, shapeModel: ShapeModel) {
    val oldBackground = view.background
    val color = ColorStateList.valueOf(Color.TRANSPARENT)
    val fillColor = if (shapeModel.fillColorRes != 0) {
        ContextCompat.getColorStateList(view.context, shapeModel.fillColorRes)
    } else {
        color
    }
    val strokeColor = if (shapeModel.strokeColorRes != 0) {
        ContextCompat.getColorStateList(view.context, shapeModel.strokeColorRes)
    } else {
        color
    }

    var contentDrawable: MaterialShapeDrawable? = null
    var maskDrawable: MaterialShapeDrawable? = null
    // Old layers are reused only if the background is a two-layer ripple of MaterialShapeDrawables
    // whose second layer is the one registered under the mask id; otherwise both layers are
    // created new.
    if (oldBackground is RippleDrawable && oldBackground.numberOfLayers == 2) {
        val oldContentDrawable = oldBackground.getDrawable(0)
        val oldMaskDrawable = oldBackground.getDrawable(1)
        if (oldContentDrawable is MaterialShapeDrawable
            && oldMaskDrawable is MaterialShapeDrawable
        ) {
            val foundMaskDrawable =
                oldBackground.findDrawableByLayerId(android.R.id.mask)
            if (foundMaskDrawable != null && foundMaskDrawable == oldMaskDrawable) {
                contentDrawable = oldContentDrawable
                maskDrawable = oldMaskDrawable
            }
        }
    }
    if (contentDrawable == null) {
        contentDrawable = MaterialShapeDrawable()
    }
    if (maskDrawable == null) {
        maskDrawable = MaterialShapeDrawable()
        // The mask only bounds the ripple, so an opaque fill covers the whole shape; a reused mask
        // keeps its existing fill.
        maskDrawable.fillColor = ColorStateList.valueOf(Color.WHITE)
    }

    contentDrawable.fillColor = fillColor
    contentDrawable.shapeAppearanceModel = shapeModel.shapeAppearanceModel
    contentDrawable.setStroke(
        shapeModel.strokeWidth,
        strokeColor
    )
    val elevation = shapeModel.elevation
    if (elevation != null) {
        contentDrawable.initializeElevationOverlay(view.context)
        contentDrawable.elevation = elevation
    }

    maskDrawable.shapeAppearanceModel = shapeModel.shapeAppearanceModel

    // Ripple color comes from the theme's highlight attribute; the !! throws if no color state
    // list is returned.
    val rippleColorStateList = ContextCompat.getColorStateList(
        view.context, view.context.theme.resolveResourceId(R.attr.colorControlHighlight)
    )!!
    // A new RippleDrawable is built on every call, even when both layers were reused.
    val rippleDrawable = RippleDrawable(
        rippleColorStateList,
        contentDrawable,
        maskDrawable
    )
    ViewCompat.setBackground(view, rippleDrawable)
}

fun setCornerRadius(
    view: View,
    cornerSize: Float,
    fillColorRes: Int = 0,
    strokeWidth: Float = 0F,
    strokeColorRes: Int = 0
) {
    // The same size applies to all four corners, and elevation stays null, so the ripple path
    // never sets it.
    val builder = ShapeAppearanceModel.Builder()
    builder.setAllCornerSizes(cornerSize)
    applyRippleShape(
        view,
        ShapeModel(
            builder.build(),
            fillColorRes = fillColorRes,
            strokeWidth = strokeWidth,
            strokeColorRes = strokeColorRes
        )
    )
}

fun setCaptionCornerRadius(view: View, cornerSize: Float) {
    // Adds a 1-unit stroke colored from the theme's caption text attribute; the fill stays
    // transparent.
    setCornerRadius(view,
        cornerSize,
        strokeWidth = 1F,
        strokeColorRes = view.context.theme.resolveResourceId(R.attr.textColorCaption)
    )
}

/**
 * The default radius comes from the squareBtnCornerRadius dimension, read from the view's
 * resources.
 */
fun setDefaultCaptionCornerRadius(
    view: View,
    cornerRadius: Float = view.context.resources.getDimension(R.dimen.squareBtnCornerRadius)
) {
    setCaptionCornerRadius(view, cornerRadius)
}

fun setDefaultSquareCornerRadius(
    view: View,
    cornerRadius: Float = view.context.resources.getDimension(R.dimen.squareBtnCornerRadius)
) {
    setCornerRadius(view, cornerRadius)
}

fun setPlainCornerRadius(view: View, cornerSize: Float) {
    setCornerRadius(view, cornerSize)
}
