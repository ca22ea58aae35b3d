/*
 * Builds a VIP center intent from the VIP-domain accounts in the account repository. With exactly
 * one such account, the intent is returned for the caller to start. With several, an account
 * picker is shown, the picked account's VIP center is started directly, and null is returned. Null
 * is also returned when there is no such account or the context is not a FragmentActivity.
 */
package com.sina.mail.controller.paidservices.vipcenter

import android.content.Context
import android.content.Intent

import androidx.fragment.app.FragmentActivity

import app.common.dialog.DialogHelper
import com.sina.mail.controller.paidservices.AuthKey
import com.sina.mail.core.MailAccount
import com.sina.mail.core.MailCore
import com.sina.mail.dialog.SMBottomSheetDialogHelper
import com.sina.mail.free.R
import com.sina.mail.newcore.account.isVipDomainAccount

class VipHelper {
    companion object {

        @JvmStatic
        fun createVipCenterIntent(context: Context, suffix: String?): Intent? {
            // Any context that is not a FragmentActivity returns null before any accounts are
            // loaded.
            if (context !is FragmentActivity) {
                return null
            }
            MailCore.accountRepo.loadAll().filter{
                it.isVipDomainAccount
            }.also { list ->
                when {
                    list.isEmpty() -> return null
                    list.size == 1 -> return VipCenterActivity.createIntent(
                            context,
                            authKey = AuthKey.Auto(email = list[0].email, suffix = suffix)
                    )
                    else -> {
                        // Keeps the suffix so the picked account gets the same kind of Auto key
                        // that the single-account path builds.
                        class CreateVipAccountSelect(val context: Context, val args: String?) : Function1<MailAccount, Unit> {
                            override fun invoke(selectAccount: MailAccount) {
                                context.startActivity(VipCenterActivity.createIntent(
                                    context,
                                    AuthKey.Auto(email = selectAccount.email, suffix = args)
                                ).also {
                                    // This flag is added only on the picker path; the
                                    // single-account intent is returned without it.
                                    it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                })
                            }
                        }
                        DialogHelper().apply {
                           getHelper(SMBottomSheetDialogHelper::class.java)
                              .showAccountPicker(
                                context,
                                R.string.select_email,
                                list,
                                 null,
                                 CreateVipAccountSelect(context, suffix)
                            )
                        }
                    }
                }
            }
            // Reached only after the picker is shown, because the picker callback starts the
            // activity itself.
            return null
        }
    }
}
