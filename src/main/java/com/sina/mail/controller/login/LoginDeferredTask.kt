/*
 * Runnable that defers one of two actions chosen by kind: passing a login target string to
 * LoginActivity, or running an Alipay payment and handing the order and result map back through
 * runOnUiThread. Wrong payload or activity types fail the casts.
 */
package com.sina.mail.controller.login

import android.app.Activity
import com.alipay.sdk.app.PayTask
import kotlin.jvm.internal.Ref
import pay.AlipayOrderInfo

class LoginDeferredTask(private val payload: Any?, private val kind: Int, private val activity: Activity):
        Runnable {
        // kind 0 continues after login; any other kind runs an Alipay payment
        override fun run() {
                when (kind) {
                        0 -> {
                                val loginActivity = activity as LoginActivity
                                // The payload must be a Ref.ObjectRef whose element is a nullable
                                // String.
                                loginActivity.jumpAfterLogin((payload as Ref.ObjectRef<*>).element as String?)
                        }

                        else -> {
                                val orderInfo = payload as AlipayOrderInfo
                                val result: Map<String, String> =
                                        PayTask(activity).payV2(orderInfo.orderString, true)
                                activity.runOnUiThread(
                                        androidx.profileinstaller.f_2(orderInfo, result, 2)
                                )
                        }

                }
        }
}
