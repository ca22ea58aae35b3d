/*
 * Fetches the tracking quota for an address by calling the REST API with the authorized email, and
 * returns the response data, which may be null.
 */
package com.sina.mail.fmcore.utils

import com.sina.mail.fmcore.EmailAuthUtil
import com.sina.mail.fmcore.rest.FMApiManager
import com.sina.mail.fmcore.rest.pojo.TrackWrapperPojo

class TraceQuotaHelper {

    /**
     * 获取邮箱追踪数量限制
     */
    suspend fun getTraceQuota(email: String): TrackWrapperPojo? {
        val resp = FMApiManager.api.getAdditionQuota(EmailAuthUtil.authorizeEmail(email))
        return resp.data
    }

}
