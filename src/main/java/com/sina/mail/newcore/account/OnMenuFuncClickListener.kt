/*
 * Builds the click handler for bottom-sheet menu items and dispatches on the item key. The keys
 * open login in add-account mode, show the registration dialog, open the account order screen or
 * start a scan.
 */
package com.sina.mail.newcore.account

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import com.sina.lib.common.dialog.BaseBottomSheetDialog
import app.common.dialog.DialogHelper
import com.sina.mail.controller.login.LoginActivity
import com.sina.mail.controller.register.RegisterBottomSheetDialog

/**
 * Keys other than "0" to "3" fall through the when and do nothing.
 */
internal fun onMenuFuncClickListener(fm: FMLeftMenuFragment): (BaseBottomSheetDialog.MenuItem) -> Unit = { it: BaseBottomSheetDialog.MenuItem ->
    when (it.key) {
        "0" -> fm.startActivity(
            LoginActivity.createIntent(
                fm.requireContext(),
                isAddAccount = true
            )
        )

        "1" -> {
            val args = RegisterBottomSheetDialog.RegisterBottomSheetArgs("REGISTER_MAIL_BOTTOM")
            DialogHelper().getHelper(RegisterBottomSheetDialog.RegisterBottomSheetTag::class.java)
                .show(fm.context as FragmentActivity, args)
        }

        "2" -> fm.startActivity(
            Intent(
                fm.requireContext(),
                AccountOrderListActivity::class.java
            )
        )

        "3" -> fm.startScan()
    }
}
