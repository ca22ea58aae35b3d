/*
 * Successful work state with nullable result data and an optional page key.
 */
package app.paging.state

import com.sina.lib.common.paging.Status

data class WorkStateSuccess<T>(
    @JvmField val data: T?,
    val pageKey: Any?
) : WorkState<T>(Status.SUCCESS)
