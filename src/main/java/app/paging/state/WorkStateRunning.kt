/*
 * Running work state carrying its current progress as key and counts.
 */
package app.paging.state

import com.sina.lib.common.paging.Status

data class WorkStateRunning<T>(
    @JvmField val progress: Progress
) : WorkState<T>(Status.RUNNING)
