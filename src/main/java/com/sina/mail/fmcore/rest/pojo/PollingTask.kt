package com.sina.mail.fmcore.rest.pojo

import com.google.gson.annotations.SerializedName

/**
 * An AI task whose text is fetched by [taskId] with 1/ai_result: at most [pollingTimes] tries,
 * [pollingInterval] ms apart while the text is not ready.
 */
open class PollingTask {
    @SerializedName("id")
    var taskId: String = ""

    @SerializedName("polling_times")
    var pollingTimes: Int = 10

    @SerializedName("polling_interval")
    var pollingInterval: Long = 2000L
}
