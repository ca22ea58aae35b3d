package com.sina.mail.core.utils

/**
 * [DiffCallback] 的快捷基类，当 L 与 R 类型相同时可直接使用。
 * 使用元素的 toString() 作为索引键，适用于类型本身已实现合适 toString() 的场景；
 * 如需自定义键，请直接实现 [DiffCallback]。
 */
abstract class ToStringDiffCallback<T : Any> : DiffCallback<T, T> {
    /**
     * These are final, so subclasses implement only isModified. Each item's toString() must be
     * unique.
     */
    final override fun getLeftKey(left: T): String = left.toString()
    final override fun getRightKey(right: T): String = right.toString()
}
