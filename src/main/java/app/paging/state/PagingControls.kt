/*
 * Bundles data, refresh and load-more state streams with the callbacks that trigger them, plus a
 * free tag.
 */
package app.paging.state

import androidx.lifecycle.LiveData

open class PagingControls<A, S, P>(
    val autoData: LiveData<A>,
    val refreshState: LiveData<S>,
    val loadMoreState: LiveData<S>,
    val refresh: () -> Unit,
    val loadMore: (param: P) -> Unit
) {
    var tag: Any? = null

}
