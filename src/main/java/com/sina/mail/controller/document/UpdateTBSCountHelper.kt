/*
 * Uploads one count event for today's date. The event is turned into JSON, signed together with
 * the device id, and sent with a blocking call on the IO dispatcher.
 */
package com.sina.mail.controller.document

import com.google.gson.Gson
import com.sina.lib.common.util.TimeUtils
import com.sina.mail.MailApp
import com.sina.mail.util.RetrofitHelper
import com.sina.mail.util.SignUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class UpdateTBSCountHelper { // 统计
    suspend fun updateTbsCount() = withContext(Dispatchers.IO) {
        // Any exception from formatting, signing or the network call comes back as a failed Result
        // instead of being thrown; success yields a Result holding null.
        runCatching {
            val dateStr = TimeUtils.format(System.currentTimeMillis(), "yyyy-MM-dd")
            val event = TbsCountEventData(listOf(EventDetailData(dateStr)))
            val json = Gson().toJson(event)
            val deviceId = RetrofitHelper.getInstance().getDeviceInfo().deviceId
            // The signature covers the deviceId followed by the exact JSON text that is uploaded.
            val token = SignUtil.sign(deviceId + json, MailApp.getInstance().getSignKey())
            RetrofitHelper.getInstance().getFreeMailAPI()
                .uploadTBSData(MailApp.getInstance().getAppId(), json, token)
                .execute()
            null
        }
    }
}
