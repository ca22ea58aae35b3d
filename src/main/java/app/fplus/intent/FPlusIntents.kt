package app.fplus.intent

import android.content.Context
import android.content.Intent

import com.sina.mail.MailApp
import com.sina.mail.controller.fplus.FPLusAccountActivity
import com.sina.mail.controller.pay.FPlusPayActivity
import com.sina.mail.core.MailCore
import com.sina.mail.fmcore.utils.MailDomainChecker
import com.sina.mail.model.dao.GDAccount

import app.account.AccountManager
import app.mail.net.LogicLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking

class FPlusIntents {

    companion object {

        /**
         * mJumpType reaches only the account-screen intent; the single-account path ignores it.
         */
        fun createIntentForAccounts(context: Context, mJumpType: Int): Intent {
            val supportAccounts = mutableListOf<GDAccount>()
            // MailCore holds the signed-in accounts; the rows carry their addresses.
            for (account in runBlocking(Dispatchers.IO) { MailCore.accountRepo.loadAll() }.map { GDAccount().apply { email = it.email } }) {
                if (MailDomainChecker.isOwnDomainEmail(account.email)) {
                    supportAccounts.add(account)
                }
            }
            var intent: Intent
            // Zero qualifying accounts, or two or more, lead to the account screen.
            if (supportAccounts.size == 1) {
                val account = supportAccounts[0]
                val url = AccountManager.getInstance().getPayLink(account.email)
                val urlPlus: String?
                if (url != null && !url.startsWith("https://") && !url.startsWith("http://")) {
                    urlPlus = "https://$url"
                } else {
                    urlPlus = url
                }
                // getPayLink must return non-null here, because urlPlus!! throws a
                // NullPointerException otherwise.
                intent = FPlusPayActivity.createIntent(
                    context, account.email, urlPlus!!, "fPlusTotal", true, true
                )
            } else {
                intent = FPLusAccountActivity.createIntent(
                    context, "typeFPlusShowDefault",
                    mJumpType
                )
            }
            return intent
        }

        fun createRegisterIntent(context: Context, accountId: Long): Intent {
            val account: GDAccount? =
                MailApp.getInstance().daoSession.gdAccountDao.load(accountId)
            var intent: Intent
            if (account != null) {
                val url = AccountManager.getInstance().getPayLink(account.email)
                val urlPlus: String?
                if (url != null && !url.startsWith("https://") && !url.startsWith("http://")) {
                    urlPlus = "https://$url"
                } else {
                    urlPlus = url
                }
                intent = FPlusPayActivity.createIntent(
                    context, account.email, urlPlus!!, "fPlusTotal", true, true
                )
                // Logs the final URL after the scheme has been added.
                LogicLogger.getInstance()
                    .logTagged("RegisterOpenFPlus", "createIntentByRegister Url: $urlPlus ")
            } else {
                // An unknown id gives a bare intent with no extras and no jump type.
                intent = Intent(context, FPLusAccountActivity::class.java)
            }
            return intent
        }
    }
}
