/*
 * Base of all work states, keyed by status; two states with the same status compare equal unless a
 * subclass supplies its own equals.
 */
package app.paging.state

import com.sina.lib.common.paging.Status

sealed class WorkState<T>(
    val status: Status,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other is WorkState<*> && status === other.status
    }

    override fun hashCode(): Int {
        return status.hashCode()
    }
}
