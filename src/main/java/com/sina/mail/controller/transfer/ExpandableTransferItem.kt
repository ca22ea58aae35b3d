/*
 * Transfer item with a label and an expanded flag that starts false.
 */
package com.sina.mail.controller.transfer


abstract class ExpandableTransferItem : TransferItem() {
    abstract val label: String

    var expanded = false
}
