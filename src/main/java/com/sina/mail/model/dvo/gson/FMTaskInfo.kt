/*
 * Describes a user's task state, including VIP flags, score, sign-in count and the task list.
 */
package com.sina.mail.model.dvo.gson

import com.google.gson.annotations.SerializedName

/**
 * isSign and score are var, so callers can change them after parsing; every other field stays
 * fixed.
 */
data class FMTaskInfo(
    val email: String,
    var isSign: Boolean,
    val isVip: Boolean,
    @SerializedName("isf+")
    val isFPlus: Boolean,
    val name: String,
    var score: Double,
    @SerializedName("signnum")
    val signNum: Int,
    @SerializedName("taskset")
    val taskSet: List<TaskSet>,
    @SerializedName("weiboimage")
    val weiboImage: String
)
