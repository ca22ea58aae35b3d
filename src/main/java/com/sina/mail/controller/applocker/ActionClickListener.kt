package com.sina.mail.controller.applocker

import android.content.Intent
import android.net.Uri
import android.view.View
import com.sina.mail.controller.compose.AttTransformRemindDialog
import com.sina.mail.controller.compose.ComposeProgressActivity
import com.sina.mail.controller.contact.ContactDetailAdapter
import com.sina.mail.controller.login.ForgetPwdPayWebActivity
import com.sina.mail.controller.register.RegisterBottomSheetDialog
import com.sina.mail.controller.setting.PermissionListActivity
import com.sina.mail.free.R
import com.sina.mail.newcore.setting.PrivacyProtocolSettingActivity
import com.umeng.analytics.MobclickAgent

/**
 * Click listener shared by several screens, the action is chosen by [type]:
 * 0: open [ForgetGesturePwdActivity] from [GestureLockerCheckingActivity], 1: expand or collapse the
 * details of [AttTransformRemindDialog], 2: close [ComposeProgressActivity], 3: [ContactDetailAdapter.FuncHolder],
 * 4: close [ForgetPwdPayWebActivity], 5: open the enterprise mail page from [RegisterBottomSheetDialog],
 * 6: open [PermissionListActivity]; any other type does nothing.
 */
class ActionClickListener(val target: Any, val type: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Each type must be paired with the matching target class, or the cast throws
        // ClassCastException.
        when (type) {
            0 -> {
                val activity = target as GestureLockerCheckingActivity
                // Request code 1014 is what the result of ForgetGesturePwdActivity comes back
                // under.
                activity.launchActivity(Intent(activity, ForgetGesturePwdActivity::class.java), 1014)
            }
            1 -> {
                val dialog = target as AttTransformRemindDialog
                // isExpanded, the detail visibility and the arrow icon must change together.
                // binding!! throws if the binding has been cleared.
                if (dialog.expanded) {
                    dialog.binding!!.itemList.visibility = View.GONE
                    dialog.expanded = false
                    dialog.binding!!.arrowImageView.setImageResource(R.drawable.ic_arrow_down_vector)
                } else {
                    dialog.binding!!.itemList.visibility = View.VISIBLE
                    dialog.expanded = true
                    dialog.binding!!.arrowImageView.setImageResource(R.drawable.ic_arrow_up_vector)
                }
            }
            2 -> {
                (target as ComposeProgressActivity).finish()
            }
            3 -> {
                (target as ContactDetailAdapter.FuncHolder).listener.onDelete()
            }
            4 -> {
                (target as ForgetPwdPayWebActivity).finish()
            }
            5 -> {
                val dialog = target as RegisterBottomSheetDialog
                // The analytics event is sent before the dialog leaves the screen, while its
                // context is still valid.
                MobclickAgent.onEvent(
                    dialog.context,
                    "register_entmail_btn_click",
                    "\u6ce8\u518c\u90ae\u7bb1_\u4f01\u90aebtn_\u70b9\u51fb\u6b21\u6570"
                )
                val uri = Uri.parse("https://enterprise-mail.example/sales/mobile.html")
                dialog.startActivity(Intent(Intent.ACTION_VIEW, uri))
                // Dismissed only after the browser intent is started from the dialog.
                dialog.dismiss()
            }
            6 -> {
                // Despite the listener doc, the target here must be a
                // PrivacyProtocolSettingActivity.
                val activity = target as PrivacyProtocolSettingActivity
                activity.launchActivity(Intent(activity, PermissionListActivity::class.java), null)
            }
        }
    }
}
