/*
 * Holds a key with progress and total values; equality and hashing use the concrete subclass plus
 * all three values, so two Running states with equal numbers match.
 */
package com.sina.mail.downloader

sealed class DState(val key: String, val progress: Long, val total: Long) {
    class Running(key: String, progress: Long, total: Long) : DState(key, progress, total)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        /**
         * States of different subclasses never compare equal, even with matching fields.
         */
        if (javaClass != other?.javaClass) return false
        other as DState
        if (key != other.key) return false
        if (progress != other.progress) return false
        return total == other.total
    }

    override fun hashCode(): Int {
        var result = key.hashCode()
        result = 31 * result + progress.hashCode()
        return 31 * result + total.hashCode()
    }

    override fun toString(): String {
        return "${this::class.simpleName}(key='$key', progress=$progress, total=$total)"
    }
}
