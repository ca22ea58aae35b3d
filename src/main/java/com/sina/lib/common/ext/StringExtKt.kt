/*
 * Returns the default when the string is null or empty.
 */
package com.sina.lib.common.ext

fun String?.orDefault(default: String): String {
    return if (this.isNullOrEmpty()) default else this
}
