package com.sina.mail.controller.transfer

import item.TransferItem

abstract class ExpandableTransferItem : TransferItem() {
    abstract val label: String

    /**
     * Items start collapsed; the flag is mutable so it can be toggled in place.
     */
    var expanded = false
}
