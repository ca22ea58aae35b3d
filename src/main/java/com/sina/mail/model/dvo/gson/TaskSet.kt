/*
 * Titled list of Task records; the JSON key tasknum fills the String taskNum.
 */
package com.sina.mail.model.dvo.gson

import com.google.gson.annotations.SerializedName

data class TaskSet(
    @SerializedName("tasknum")
    val taskNum: String,
    val tasks: List<Task>,
    val title: String
)
