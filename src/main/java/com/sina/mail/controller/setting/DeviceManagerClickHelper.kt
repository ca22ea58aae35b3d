/*
 * Routes a settings tap to the device manager screen for one account. A given id opens it
 * directly; otherwise the stored accounts are filtered to Sina addresses, and their count picks
 * between a prompt to register one, opening the single match, or a picker. Every route into the
 * screen goes through openDeviceManager.
 */
package com.sina.mail.controller.setting

import android.content.Intent
import app.account.AccountManager
import com.sina.lib.common.dialog.BaseAlertDialog
import com.sina.mail.controller.SMBaseActivity
import com.sina.mail.controller.register.RegisterCharacterEmailActivity
import com.sina.mail.dialog.SMBottomSheetDialogHelper
import com.sina.mail.free.R
import com.sina.mail.model.dao.GDAccount

class DeviceManagerClickHelper {

    /**
     * The id travels as a Long extra under "account_id", so the receiving screen must read it with
     * that key and type.
     */
    fun openDeviceManager(context: SMBaseActivity, accountId: Long) {
        val intent = Intent(context, DeviceManagerActivity::class.java)
        intent.putExtra("account_id", accountId)
        context.startActivity(intent)
    }

    fun onEnterClick(context: SMBaseActivity, accountId: Long?) {
        // -1 is handled like null, meaning no account was chosen, so the stored accounts are
        // searched instead.
        if (accountId != null && accountId != -1L) {
            openDeviceManager(context, accountId)
        } else {
            val accounts = AccountManager.getInstance().allAccounts
            val sinaAccounts: MutableList<GDAccount> = ArrayList()
            // With no stored accounts at all nothing happens, not even the registration prompt.
            if (accounts.isEmpty()) return

            for (account in accounts) {
                if (GDAccount.isSinaEmailAccount(account.email)) {
                    sinaAccounts.add(account)
                }
            }

            when (sinaAccounts.size) {
                // No Sina address found: the alert's positive button opens the character-email
                // registration screen with request code 0.
                0 -> {
                    val builder = BaseAlertDialog.AlertDialogBuilder()
                    builder.titleRes = R.string.tips
                    builder.message = "绑定新浪邮箱后才能管理设备哦，现在去绑定吗？"
                    builder.positiveText = "绑定"
                    builder.negativeText = "取消"
                    builder.positiveListener = {
                        context.launchActivity(Intent(context, RegisterCharacterEmailActivity::class.java), 0)
                    }
                    context.dialogManager.appoint(
                        BaseAlertDialog.AlertDialogShower::class.java
                    ).show(context, builder)
                }

                1 -> {
                    openDeviceManager(context, sinaAccounts[0].pkey)
                }

                else -> {
                    // Two or more matches, e.g. three Sina accounts, show a picker of only those;
                    // the chosen account's pkey opens the screen.
                    context.dialogManager.appoint<SMBottomSheetDialogHelper>(
                        SMBottomSheetDialogHelper::class.java
                    ).showAccountPicker(
                        context,
                        R.string.task_center_choose_account_title,
                        sinaAccounts
                    ) { account ->
                        openDeviceManager(context, account.pkey)
                    }
                }
            }
        }
    }

}
