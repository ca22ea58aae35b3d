/*
 * Waiting work state carrying a progress value with key and counts.
 */
package app.paging.state

import com.sina.lib.common.paging.Status

data class WorkStateWait<T>(
    val progress: Progress
) : WorkState<T>(Status.WAIT)
