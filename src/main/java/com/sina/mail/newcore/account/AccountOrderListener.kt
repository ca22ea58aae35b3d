package com.sina.mail.newcore.account

import com.sina.mail.controller.maillist.MessageSelectionHelper
import java.util.ArrayList

class AccountOrderListener(val activity: AccountOrderListActivity) : AccountOrderAdapter.OrderChangeListener {
    /**
     * Flags that the order changed and records each account's email in list order.
     */
    override fun onOrderChanged(accounts: ArrayList<MessageSelectionHelper.AccountItem>) {
        activity.accountsChanged = true
        accounts.forEach { item -> activity.accountEmails.add(item.account.email) }
    }
}
