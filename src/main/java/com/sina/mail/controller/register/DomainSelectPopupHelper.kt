/*
 * Builds a dropdown of mail domain suffixes, created on first use, and passes the tapped suffix to
 * onDomainSelected. Mode 0 lists both SINA_DOMAINS entries; any other mode lists all three
 * SINA_VIP_DOMAINS entries.
 */
package com.sina.mail.controller.register

import android.content.Context
import app.ui.menupopup.MenuPopup

class DomainSelectPopupHelper(private val context: Context, private val popupMode: Int, private val onDomainSelected: (String) -> Unit) {

    companion object {
        val SINA_DOMAINS = arrayOf("@sina.com", "@sina.cn")
        val SINA_VIP_DOMAINS = arrayOf("@sina.com", "@sina.cn", "@vip.sina.com")
    }

    // Mode 0 offers the standard domains, any other mode adds the VIP domain
    val domainPopup: MenuPopup by lazy {
        if (popupMode == 0) {
            // domainPopup is read only when an item is tapped, after lazy init has finished, so
            // this dismisses the same popup; non-MenuItem2 items or non-String text would make the
            // casts throw.
            MenuPopup(context, listOf(MenuPopup.MenuItem2(SINA_DOMAINS[0]), MenuPopup.MenuItem2(SINA_DOMAINS[1])), onItemClick = { onDomainSelected((it as MenuPopup.MenuItem2).text as String); domainPopup.dismiss() })
        } else {
            MenuPopup(context, listOf(MenuPopup.MenuItem2(SINA_VIP_DOMAINS[0]), MenuPopup.MenuItem2(SINA_VIP_DOMAINS[1]), MenuPopup.MenuItem2(SINA_VIP_DOMAINS[2])), onItemClick = { onDomainSelected((it as MenuPopup.MenuItem2).text as String); domainPopup.dismiss() })
        }
    }

}
