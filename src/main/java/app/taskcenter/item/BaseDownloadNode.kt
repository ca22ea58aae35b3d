package app.taskcenter.item

import e.a.a.a.a.k.c.b

abstract class BaseDownloadNode : b() {

    /**
     * Pkey of the node's data
     */
    abstract val itemKey: Long

    /**
     * Starts false and is set by callers, never derived from the node's data.
     */
    var selected: Boolean = false

}
