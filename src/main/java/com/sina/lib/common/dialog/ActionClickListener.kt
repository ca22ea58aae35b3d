/*
 * Routes a click to one of several handlers picked by the integer action, casting target to the
 * type that action expects, so a target and action that do not match throw ClassCastException when
 * the view is clicked. Action 0 closes an alert dialog and runs its negative listener, 1 logs an
 * analytics event and opens a purchase screen picked by retryCount, 4 opens VIP registration, 5
 * hands off to the settings activity, and any other value resets a search bar.
 */
package com.sina.lib.common.dialog

import android.content.Intent
import android.view.View
import com.sina.mail.controller.compose.ComposeAiCardDialog
import com.sina.mail.controller.paidservices.AuthKey
import com.sina.mail.controller.paidservices.fpluscenter.FPlusCenterActivity
import com.sina.mail.controller.paidservices.vipcenter.VipCenterActivity
import com.sina.mail.controller.register.RegisterBottomSheetDialog
import com.sina.mail.controller.register.RegisterVipEmailActivity
import com.sina.mail.newcore.setting.PersonalizedSettingActivity
import com.sina.mail.view.SearchBottomBar
import com.umeng.analytics.MobclickAgent

class ActionClickListener(private val target: Any, private val action: Int)
    : View.OnClickListener {

    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                val dialog = target as BaseAlertDialog
                // The autoDismiss flag comes from the dialog's arguments; when it is set, the
                // dialog is dismissed before the negative listener runs, and
                // dismissAllowingStateLoss avoids the IllegalStateException a plain dismiss throws
                // after state is saved.
                if (dialog.requestArgs().getBoolean("autoDismiss")) {
                    dialog.dismissAllowingStateLoss()
                }
                val callback: ((BaseAlertDialog) -> Unit)? = dialog.negativeListener
                callback?.invoke(dialog)
            }
            1 -> {
                (target as ComposeAiCardDialog).apply {
                    // With no accountEmail extra the whole block returns early, so neither the
                    // event is logged nor any screen opened.
                    val accountEmail =
                        intent.getStringExtra("accountEmail")
                            ?: return@apply
                    MobclickAgent.onEvent(
                        this@apply,"ai_upgrade", "智能助手的提高配额点击"
                    )

                    // Any retryCount other than 11, 7 or 9 only logs the event and opens nothing.
                    when (retryCount) {
                        11 -> {
                            //跳转续费购买
                            val intent =  VipCenterActivity.IntentFactory.createIntent(
                                this, AuthKey.Auto(accountEmail, null, "id=renewal"))
                            this.launchIntent(intent, null)

                        }
                        7 -> {
                            //跳转加量
                            val intent =  FPlusCenterActivity.IntentFactory.createIntent(
                                this, AuthKey.Auto(accountEmail, null, null), true, false)
                            this.launchIntent(intent, null)

                        }
                        9 -> {
                            //跳转升级
                            val intent =  VipCenterActivity.IntentFactory.createIntent(
                                this, AuthKey.Auto(accountEmail, null, "id=upgrade"))
                            this.launchIntent(intent, null)

                        }
                        else -> {}
                    }

                }
            }
            4 -> {
                (target as RegisterBottomSheetDialog).apply {
                    MobclickAgent.onEvent(context,"register_vipmail_btn_click","注册邮箱_VIP邮箱btn_点击次数")
                    // The new activity is started from the sheet's context first, and the sheet is
                    // dismissed only after that.
                    val intent = Intent(context, RegisterVipEmailActivity::class.java)
                    startActivity(intent)
                    dismiss()
                }
            }
            5 -> {

                PersonalizedSettingActivity.handleActionClick(target as PersonalizedSettingActivity)

            }
            else -> {
                // After hiding, the list is scrolled back to the top and lastScrollOffset is reset
                // to 0, so the stored offset matches the new scroll position.
                val bar = target as SearchBottomBar
                bar.hide()
                bar.recyclerView?.scrollToPosition(0)
                bar.lastScrollOffset = 0
            }
        }
    }
}
