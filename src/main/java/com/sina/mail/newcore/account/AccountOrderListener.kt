/*
 * Reacts to a reordered account list by marking the activity's accounts as changed and rebuilding
 * its email list in the new order.
 */
package com.sina.mail.newcore.account

import com.sina.mail.newcore.setting.SettingsItem
import java.util.ArrayList

class AccountOrderListener(val activity: AccountOrderListActivity) : AccountOrderAdapter.OrderChangeListener {
    override fun onOrderChanged(accounts: ArrayList<SettingsItem.AccountSimple>) {
        activity.accountsChanged = true
        activity.accountEmails.clear()
        accounts.forEach { item -> activity.accountEmails.add(item.setting.email) }
    }
}
