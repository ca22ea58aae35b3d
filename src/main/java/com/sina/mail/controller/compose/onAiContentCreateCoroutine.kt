package com.sina.mail.controller.compose

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Opens the AI card dialog for the scene once AI privacy is accepted and the account's quota check
 * passes, and shows the quota dialog when the check fails. If privacy is not yet accepted, the
 * same check runs in a coroutine launched from the privacy dialog's callback.
 */
internal suspend fun MessageComposeActivity.onAiContentCreateCoroutine(accountEmail: String, scene: Int) {
    val invoke = getAiPrivacy()
    if (!invoke) {
        AiDialogHelper.showAiPrivacyDialog(this, {
            lifecycleScope.launch {
                // checkQuota runs on the IO dispatcher, and its result is handled back on the
                // launching context.
                val withContext = withContext(Dispatchers.IO) {
                    return@withContext checkQuota(accountEmail)
                }
                if (withContext) {
                    openAiCardDialog(scene)
                } else {
                    lifecycleScope.launch {
                        showAiQuotaDialog()
                    }
                }
            }
        })
    } else {
        val withContext = withContext(Dispatchers.IO) {
            return@withContext checkQuota(accountEmail)
        }
        if (withContext) {
            openAiCardDialog(scene)
        } else {
            lifecycleScope.launch {
                showAiQuotaDialog()
            }
        }
    }
}
