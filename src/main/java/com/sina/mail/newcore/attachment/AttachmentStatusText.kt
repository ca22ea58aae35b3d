/*
 * Builds a localized expiry label for a cloud attachment. An EXPIRED or CANCELED status decides
 * the label first; then, for an FMCloudAttachment, the days left until expireTime are shown. Any
 * other attachment type gets an empty string.
 */
package com.sina.mail.newcore.attachment

import android.text.format.DateUtils
import com.sina.mail.MailApp
import com.sina.mail.fmcore.CloudAttachment
import com.sina.mail.fmcore.FMCloudAttSharedStatus
import com.sina.mail.fmcore.FMCloudAttachment
import com.sina.mail.free.R

val CloudAttachment.expiryText: String
    get() {
        if (this.sharedStatus == FMCloudAttSharedStatus.EXPIRED) {
            return MailApp.getInstance().getString(R.string.expired)
        }
        if (this.sharedStatus == FMCloudAttSharedStatus.CANCELED) {
            return MailApp.getInstance().getString(R.string.net_file_shared_cancel)
        }
        if (this is FMCloudAttachment) {
            val now = System.currentTimeMillis()
            // Fractional days left; e.g. 36 hours gives 1.5 and shows 2, while exactly 2 days
            // shows 3 because one is added to the whole part.
            val leftDays = (expireTime - now).toFloat() / DateUtils.DAY_IN_MILLIS
            return when {
                leftDays <= 0f -> MailApp.getInstance().getString(R.string.expired)
                leftDays <= 1f -> MailApp.getInstance().getString(R.string.expires_in_days, "1")
                else -> MailApp.getInstance().getString(R.string.expires_in_days, (leftDays.toInt() + 1).toString())
            }
        }
        return ""
    }
