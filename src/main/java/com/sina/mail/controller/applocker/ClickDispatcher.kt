/*
 * Routes one click listener to several screens: the integer fixed at construction picks which
 * action runs, and target is cast to the matching class only when a click arrives.
 */
package com.sina.mail.controller.applocker

import android.view.View
import com.sina.mail.controller.login.BindMailVerifyPhoneActivity
import com.sina.mail.controller.paidservices.vipcenter.VipRegisterCenterActivity
import com.sina.mail.controller.search.SearchActivity
import com.sina.mail.view.timepicker.DatePickerDialog

/**
 * Shared click listener; [type] selects the action performed on [target].
 */
class ClickDispatcher(
    val target: Any,
    val type: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        // The cast runs on every click, so a target whose class does not fit its type throws
        // ClassCastException; type values without a branch, such as 4, do nothing.
        when (type) {
            0 -> (target as AppLockerActivity).let { it.onFingerprintToggle(it) }
            1 -> (target as BindMailVerifyPhoneActivity).finish()
            2 -> (target as VipRegisterCenterActivity).onBackPressed()
            3 -> (target as SearchActivity).showClearHistoryDialog()
            5 -> {
                with(target as DatePickerDialog) {
                    callback?.onCancel()
                    dismiss()
                }
            }
        }
    }
}
