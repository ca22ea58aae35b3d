/*
 * Predicate for which left-menu items can be selected: folders always, function-zone items only
 * with identifier 1, 2, 4 or 5, and nav items or any other type never.
 */
package com.sina.mail.newcore.account

import com.sina.lib.common.adapter.ListItem
import com.sina.mail.model.dvo.FunctionZoneItem

internal object CheckItemSelectable : (ListItem) -> Boolean{
    override fun invoke(it: ListItem) = it.let {
        when(it){
            is FunctionZoneItem -> when(it.identifier){
                1, 2, 4, 5 -> true
                else -> false
            }
            is NavItems -> false
            is FolderModel -> true
            else -> false
        }
    }
}
