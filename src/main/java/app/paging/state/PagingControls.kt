package app.paging.state

import androidx.lifecycle.LiveData

class PagingControls(
    val autoData: LiveData<*>,
    val refreshState: LiveData<*>,
    val loadMoreState: LiveData<*>,
    val refresh: () -> Unit,
    val loadMore: (param: Any?) -> Unit
) {
    /**
     * Free slot for caller data; nothing in this class reads it.
     */
    var tag: Any? = null

}
