/*
 * Defines the comparison contract that list items implement, plus one shared DiffUtil callback
 * that forwards both checks to the old item.
 */
package com.sina.lib.common.adapter

import androidx.recyclerview.widget.DiffUtil

/**
 * 列表项数据契约：支持比较及相同内容的判断
 */
interface ListItem {

    /**
     * other arrives as Any?, so implementations must check its type themselves.
     */
    fun isItemTheSame(other: Any?): Boolean
    fun isContentTheSame(other: Any?): Boolean


    companion object {

        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<ListItem>() {

            override fun areItemsTheSame(oldItem: ListItem, newItem: ListItem): Boolean {
                return oldItem.isItemTheSame(newItem)
            }

            override fun areContentsTheSame(oldItem: ListItem, newItem: ListItem): Boolean {
                return oldItem.isContentTheSame(newItem)
            }
        }
    }
}
