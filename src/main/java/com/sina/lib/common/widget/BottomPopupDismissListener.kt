/*
 * On dismissal, passes a "dismiss" PopupEvent carrying the popup's tag and 0 to f on wb.c_2.b().
 */
package com.sina.lib.common.widget

import android.content.DialogInterface

class BottomPopupDismissListener(
    private val menuPopup: BottomPopup
) : DialogInterface.OnDismissListener {

    override fun onDismiss(di: DialogInterface) {
        val bus = wb.c_2.b()
        val popupTag = menuPopup.popupTag
        menuPopup.targetKey
        bus.f(BottomPopup.PopupEvent("dismiss", popupTag, 0))
    }
}
