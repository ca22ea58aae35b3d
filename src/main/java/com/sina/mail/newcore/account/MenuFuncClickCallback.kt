/*
 * Turns a tapped bottom-sheet item into a left-menu action based on its string key. Key "0" starts
 * login in add-account mode, "1" shows the register sheet, "2" opens the account order list and
 * "3" starts a scan on the owning fragment. Any other key falls through and does nothing.
 */
package com.sina.mail.newcore.account

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import com.sina.lib.common.dialog.BaseBottomSheetDialog
import app.common.dialog.DialogHelper
import com.sina.mail.controller.login.LoginActivity
import com.sina.mail.controller.register.RegisterBottomSheetDialog

internal class MenuFuncClickCallback(
    private val fragment: FMLeftMenuFragment
) : (BaseBottomSheetDialog.KeyedItem) -> Unit {

    override fun invoke(item: BaseBottomSheetDialog.KeyedItem) {
        when (item.key) {
            "0" -> { // 添加账户
                val context = fragment.requireContext()
                fragment.startActivity(LoginActivity.createIntent(context, isAddAccount = true))
            }
            "1" -> { // 注册邮箱
                val args = RegisterBottomSheetDialog.RegisterBottomSheetArgs("REGISTER_MAIL_BOTTOM")
                // The fragment's context is cast to FragmentActivity to host the sheet, so the
                // fragment must be attached when this runs.
                DialogHelper().get(RegisterBottomSheetDialog.RegisterBottomSheetTag::class.java)
                    .show(fragment.context as FragmentActivity, args)
            }
            "2" -> {
                fragment.startActivity(Intent(fragment.requireContext(), AccountOrderListActivity::class.java))
            }
            "3" -> {
                fragment.startScan()
            }
        }
    }

}
