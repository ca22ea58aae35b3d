/*
 * Failed work state holding the thrown error and an optional key.
 */
package app.paging.state

import com.sina.lib.common.paging.Status

data class WorkStateFailed<T>(
    val error: Throwable,
    @JvmField val key: Any?
) : WorkState<T>(Status.FAILED)
