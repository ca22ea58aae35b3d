/*
 * Contract for one section of a list: it publishes its WorkState as LiveData, can fork or take
 * child sections, and refreshes and tears down on request.
 */
package app.ad.loader

import androidx.lifecycle.LiveData
import app.maillist.item.PositionedListItem
import app.paging.state.WorkState

interface ListSection {
    val stateLiveData: LiveData<WorkState<PositionedListItem>>

    fun setLoading(isLoading: Boolean)

    fun fork(): ListSection?

    fun attachChild(child: ListSection)

    /**
     * 刷新列表
     */
    fun refresh()

    fun onDestroy()
}
