/*
 * Base type for list items; both comparisons default to equals().
 */
package app.core.ui

/**
 * 界面数据项
 */
abstract class AdData {
    open fun isSameContent(other: AdData) = this == other

    open fun isSameItem(other: AdData) = this == other
}
