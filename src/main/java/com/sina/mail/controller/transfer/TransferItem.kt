package com.sina.mail.controller.transfer

import com.chad.library.adapter.base.entity.node.BaseNode

/**
 * A row of the transfer list (a title or a transfer). Rows have no children unless a title gives
 * them.
 */
abstract class TransferItem : BaseNode() {
    override val childNode: MutableList<BaseNode>?
        get() = null
}
