/*
 * Fixes PagingControls' types for the mail list: ListUpdateResult data, WorkState<Any> for refresh
 * and load-more, and Any as the load-more argument, with every argument passed straight to the
 * superclass.
 */
package app.maillist.listener

import androidx.lifecycle.LiveData
import app.paging.state.PagingControls
import app.paging.state.WorkState

class MailListPager(
    autoData: LiveData<ListUpdateResult>,
    refreshState: LiveData<WorkState<Any>>,
    loadMoreState: LiveData<WorkState<Any>>,
    refresh: () -> Unit,
    loadMore: (Any) -> Unit
): PagingControls<ListUpdateResult, WorkState<Any>, Any>(
    autoData, refreshState, loadMoreState, refresh, loadMore
)
