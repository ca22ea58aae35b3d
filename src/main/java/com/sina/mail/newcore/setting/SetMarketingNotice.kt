/*
 * Sends the marketing-notice choice to the server for the first account, then saves it locally as
 * a disallow flag, and returns any error as a failed Result.
 */
package com.sina.mail.newcore.setting

import com.sina.mail.fmcore.rest.request.NoticeRequest
import com.sina.mail.model.proxy.getAccounts
import com.sina.mail.model.proxy.PushSettingsManager
import com.sina.mail.newcore.rest.AppApiManager

suspend fun setMarketingNotice(allow: Boolean): Result<Unit?> {
    return try {
        // With no accounts the server call is skipped but the local flag is still saved; if the
        // call throws, the flag is not written.
        getAccounts(false).firstOrNull()?.run {
            AppApiManager.appApi.updateMarketingNotice(address, !allow, NoticeRequest(token))
        }
        PushSettingsManager.putPreference(
            "commonCategory",
            "settingDisallowMarketNotice", !allow
        )
        kotlin.Result.success(null)
    } catch (e: Throwable) {
        Result.failure(e)
    }
}
