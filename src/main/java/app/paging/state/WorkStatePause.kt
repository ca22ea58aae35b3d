/*
 * Paused work state carrying a progress snapshot with key and counts.
 */
package app.paging.state

import com.sina.lib.common.paging.Status

data class WorkStatePause<T>(
    @JvmField val progress: Progress
) : WorkState<T>(Status.PAUSE)
