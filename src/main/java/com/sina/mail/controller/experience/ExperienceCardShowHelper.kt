/*
 * Shows an experience-card dialog for the first stored account that has a nonempty
 * experienceCardAccount preference. The work runs in the activity's lifecycle scope. It reads
 * accounts and preferences on the IO dispatcher, then switches to the main dispatcher to show the
 * dialog and set its callbacks. Closing the dialog starts a join transaction through
 * FreeMailProxy, and tapping the background does not. Both paths blank the preference stored under
 * the chosen email.
 */
package com.sina.mail.controller.experience

import androidx.lifecycle.lifecycleScope
import app.task.TaskKey
import app.base.mail.controller.experience.ExperienceDataHelper
import app.account.AccountManager
import app.account.SettingsMenuBuilder
import com.sina.lib.common.util.SMLogger
import com.sina.mail.controller.SMBaseActivity
import com.sina.mail.core.MailCore
import com.sina.mail.dialog.ExperienceCardDialog
import com.sina.mail.model.asyncTransaction.http.ExperienceCardJoinFMAT
import com.sina.mail.model.dao.GDAccount
import com.sina.mail.model.proxy.FreeMailProxy
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ExperienceCardShowHelper {

    private val experienceDataHelper = lazy { ExperienceDataHelper() }

    fun showExperienceCard(activity: SMBaseActivity) {
        activity.lifecycleScope.launch {
            withContext(Dispatchers.IO) {
                // Reading value builds the lazy ExperienceDataHelper here, on the IO dispatcher,
                // before the accounts are scanned.
                experienceDataHelper.value
                val accountList = MailCore.accountRepo.loadAll()
                var email = ""
                // first account that still has an experience card waiting to be claimed
                for (account in accountList) {
                    // The preference is looked up under each account's email, and its value is the
                    // email to use. A null value counts as empty, so the loop moves on to the next
                    // account.
                    email = SettingsMenuBuilder.getInstance().getStringPref(account.email, "experienceCardAccount") ?: ""
                    if (email.isNotEmpty()) {
                        break
                    }
                }
                // If no account has the flag, the coroutine ends and no dialog is shown.
                if (email.isEmpty()) return@withContext
                // The AccountManager object is used when there is one. Otherwise a bare GDAccount
                // is built that carries only the email of the repository record.
                val account = AccountManager.getInstance().getAccountByEmail(email)
                    ?: MailCore.accountRepo.findAccount(email)?.let { GDAccount().apply { this.email = it.email } }
                if (account == null) {
                    SMLogger.getInstance().logDebug("ExperienceCard", "account == null email: $email")
                    return@withContext
                }
                // Showing a fragment needs the main thread, so the dialog is created and its
                // callbacks are set here.
                withContext(Dispatchers.Main){
                    val dialog =  ExperienceCardDialog()
                    dialog.show(activity.supportFragmentManager, "ExperienceCardShowHelper")
                    // Shows progress, starts ExperienceCardJoinFMAT under a task key made of the
                    // join category and the account email, then blanks the flag.
                    dialog.closeCallback = {
                        SMLogger.getInstance().logDebug("ExperienceCard", "点击了F+体验卡区域")
                        activity.showProgressDialogDefault(true, "F+体验卡领取中")
                        val asyncHandler = FreeMailProxy.getInstance()
                        val taskKey = TaskKey("CATEGORY_JOIN_EXPERIENCE", account.email)
                        asyncHandler.startTransaction(ExperienceCardJoinFMAT(taskKey, account, asyncHandler))
                        SettingsMenuBuilder.getInstance().putPref(email,  "experienceCardAccount", "")
                    }
                    // A background tap declines the offer without joining, and it only blanks the
                    // flag.
                    dialog.bgClickCallback = {
                        SettingsMenuBuilder.getInstance().putPref(email,  "experienceCardAccount", "")
                    }
                }
            }
        }
    }
}
