package app.taskcenter.item

import com.chad.library.adapter.base.entity.node.BaseNode

abstract class BaseDownloadNode : BaseNode() {

    /**
     * Pkey of the node's data
     */
    abstract val itemKey: Long

    /**
     * Starts false and is set by callers, never derived from the node's data.
     */
    var selected: Boolean = false

}
