package com.sina.mail.core.utils

/**
 * L and R may be different types; only their String keys are compared across the two sides.
 */
interface DiffCallback<in L, in R> {

    /**
     * 从 [left] 中提取唯一索引键，规则须与 [getRightKey] 一致，两边结果相等时视为同一条目
     */
    fun getLeftKey(left: L): String

    /**
     * 从 [right] 中提取唯一索引键，规则须与 [getLeftKey] 一致，两边结果相等时视为同一条目
     */
    fun getRightKey(right: R): String

    /**
     * 判断主键相同的两个条目内容是否有变化，决定是否归入 changed
     */
    fun isModified(leftItem: L, rightItem: R): Boolean
}
