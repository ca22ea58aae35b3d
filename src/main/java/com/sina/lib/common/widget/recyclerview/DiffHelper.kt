/*
 * DiffUtil callback in which every override (both list sizes, both comparisons and the change
 * payload) throws NullPointerException, so any diff that uses it fails on its first query.
 */
package com.sina.lib.common.widget.recyclerview

import androidx.recyclerview.widget.DiffUtil

/**
 * 差异比较
 */
class DiffHelper<T> : DiffUtil.Callback() {
    override fun getOldListSize(): Int = throw NullPointerException()

    override fun getNewListSize(): Int = throw NullPointerException()

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        throw NullPointerException()
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        throw NullPointerException()
    }

    override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any? {
        throw NullPointerException()
    }
}
