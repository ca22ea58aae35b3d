package com.sina.lib.common.ext

import android.content.Context
import android.content.res.Resources
import android.util.TypedValue
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt

/** Reads the current theme's attributes, as the screens color their views from it. */
object ThemeUtils {

    /** The resource an attribute points at, 0 when it holds a plain value. */
    @JvmStatic
    fun resolveResourceId(theme: Resources.Theme, @AttrRes attr: Int): Int {
        val value = TypedValue()
        theme.resolveAttribute(attr, value, true)
        return value.resourceId
    }

    @JvmStatic
    fun getResIdByAttr(theme: Resources.Theme, @AttrRes attr: Int): Int = resolveResourceId(theme, attr)

    /** The color an attribute holds, read through its color resource when it has one. */
    @JvmStatic
    @ColorInt
    fun getColor(theme: Resources.Theme, @AttrRes attr: Int): Int {
        val value = TypedValue()
        theme.resolveAttribute(attr, value, true)
        return if (value.resourceId != 0) theme.resources.getColor(value.resourceId, theme) else value.data
    }

    @JvmStatic
    @ColorInt
    fun resolveColor(@AttrRes attr: Int, context: Context): Int = getColor(context.theme, attr)

    @JvmStatic
    @ColorInt
    fun getAttrColor(@AttrRes attr: Int, context: Context): Int = getColor(context.theme, attr)
}
