/*
 * Sends one ad record at a time for real-time reporting: reportRealTime wraps the record in a
 * one-element list, serialises it with Gson, and queues an SdaReportFMAT with this object as its
 * handler.
 */
package app.account

import app.task.BaseTask
import app.task.TaskKey
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.sina.mail.model.asyncTransaction.http.SdaReportFMAT
import com.sina.mail.model.dvo.SdaAdDetailData
import com.sina.mail.model.dvo.SdaAdWrapData

/**
 * 实时上报广告数据
 */
object SdaReportProxy : AsyncTransactionHandler<Any>() {
    private val gson: Gson = GsonBuilder().create()

    fun reportRealTime(sdaAdDetailData: SdaAdDetailData) {
        val dataList = mutableListOf<SdaAdDetailData>()
        dataList.add(sdaAdDetailData)
        val data = SdaAdWrapData(value = dataList)

        val jsonData: String = gson.toJson(data)

        // The second key part is the current time in milliseconds, so two reports made in the same
        // millisecond share a key.
        val key = TaskKey("FREE_REAL_TIME_REPORT", System.currentTimeMillis().toString())
        val task = SdaReportFMAT(jsonData, key, this)
        execute2(task)
    }

    /**
     * Both callbacks only defer to the base handler, so no event is posted for report outcomes.
     */
    override fun onATComplete(g_: BaseTask<Any>?) {
        super.onATComplete(g_)
    }

    override fun onATFault(g_: BaseTask<Any>?, e: Exception?): Boolean {
        return super.onATFault(g_, e)
    }
}
