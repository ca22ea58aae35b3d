package com.sina.mail.fmcore.rest.pojo

import com.google.gson.annotations.SerializedName

/** The task an AI request starts: its result is fetched by its taskId with 1/ai_result. */
class AiCommonResponse : PollingTask()

/** The text an AI task has produced; empty while it runs. */
class AiResult {
    @SerializedName("content")
    var content: String = ""
}

/** How many AI requests the account has left. */
class AiQuota {
    @SerializedName("quota")
    private var quota: Int = 0

    fun quota(): Int = quota
}
