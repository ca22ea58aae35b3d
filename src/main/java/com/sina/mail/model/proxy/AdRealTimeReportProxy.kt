/*
 * Sends one ad report per call. The detail record is wrapped in a one-element list inside
 * SdaAdWrapData and serialized with the shared Gson instance. The JSON goes to SdaReportFMAT under
 * a TaskKey made of FREE_REAL_TIME_REPORT and the current time in milliseconds, so separate calls
 * normally get different keys. Both callbacks only defer to the base proxy.
 */
package com.sina.mail.model.proxy

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import app.task.BaseTask
import app.task.TaskKey
import com.sina.mail.model.asyncTransaction.http.SdaReportFMAT
import com.sina.mail.model.dvo.SdaAdDetailData
import com.sina.mail.model.dvo.SdaAdWrapData

object AdRealTimeReportProxy : AsyncTransactionProxy<Any>() {
    val gson: Gson = GsonBuilder().create()

    fun reportAd(data: SdaAdDetailData) {
        val dataList = ArrayList<SdaAdDetailData>()
        dataList.add(data)
        val adWrapData = SdaAdWrapData(value = dataList)
        val jsonData: String = gson.toJson(adWrapData)
        val category = TaskKey(
            "FREE_REAL_TIME_REPORT",
            System.currentTimeMillis().toString()
        )
        startTransaction(SdaReportFMAT(jsonData, category, this))
    }

    override fun onATComplete(transaction: BaseTask<Any>?) {
        super.onATComplete(transaction)
    }

    override fun onATFault(transaction: BaseTask<Any>?, e: Exception?): Boolean {
        return super.onATFault(transaction, e)
    }
}
