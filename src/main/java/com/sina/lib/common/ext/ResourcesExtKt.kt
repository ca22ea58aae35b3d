/*
 * Resolves theme attributes to resource ids and colors, and picks display text from a string
 * resource or a fallback.
 */
package com.sina.lib.common.ext

import android.content.Context
import android.content.res.Resources
import android.util.TypedValue
import androidx.annotation.AttrRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat

/**
 * 获取属性映射的真实资源id
 */
fun Resources.Theme.resolveAttrResId(@AttrRes attrRes: Int): Int {
    val id = TypedValue()

    resolveAttribute(attrRes, id, true)

    return id.resourceId
}

fun Context.getThemeColor(@AttrRes attrRes: Int) = ContextCompat.getColor(this, theme.resolveAttrResId(attrRes))

/**
 * 解析string，优先@StringRes
 */
fun Context.resolveString(@StringRes textRes: Int, text: String?): String {
    return when {
        // A non-zero resource id wins over the text; null or empty text gives "".
        textRes != 0 -> getString(textRes)
        text.isNullOrEmpty() -> ""
        else -> text
    }
}
