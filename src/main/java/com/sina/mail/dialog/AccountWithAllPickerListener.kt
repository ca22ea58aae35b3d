/*
 * Turns a clicked row into accounts for the listener: all of aList for "selectAll", else the one
 * account its key maps to.
 */
package com.sina.mail.dialog

import com.sina.lib.common.dialog.BaseBottomSheetDialog.KeyedItem
import com.sina.mail.model.dao.GDAccount

class AccountWithAllPickerListener(
    private val pickerListener: (List<GDAccount>) -> Unit,
    private val aList: List<GDAccount>,
    private val keyAccountMap: Map<Long, GDAccount>
): ((KeyedItem)->Unit) {

    override fun invoke(item: KeyedItem) {
        if(item.key == "selectAll"){
            pickerListener(aList)
        } else {
            // A non-numeric key throws NumberFormatException; a key absent from the map throws on
            // !!.
            val account = keyAccountMap[item.key.toLong()]!!
            pickerListener(listOf(account))
        }
    }
}
