package com.sina.lib.common.ext

import androidx.annotation.ColorRes
import com.google.android.material.shape.ShapeAppearanceModel

/**
 * 组件外形风格
 * @param fillColorRes 背景色
 * @param strokeWidth  描边线宽
 * @param strokeColorRes 描边颜色
 * @param elevation elevation > 0 时开启阴影
 */
class ShapeStyle(
    val shapeModel: ShapeAppearanceModel,
    @ColorRes var fillColorRes: Int = 0,
    val strokeWidth: Float = 0f,
    @ColorRes val strokeColorRes: Int = 0,
    var elevation: Float? = null) {

    companion object {
        /**
         * This is one shared instance with var fields. Changing fillColorRes or elevation on it
         * affects every caller.
         */
        val DEFAULT = ShapeStyle(ShapeAppearanceModel())
    }

}
