/*
 * Holds a parsed task score response; the annotations map the JSON keys "isf+" and "signnum" onto
 * Kotlin property names.
 */
package com.sina.mail.model.dvo.gson

import com.google.gson.annotations.SerializedName

data class FMAddTaskScore(
    val action: String,
    val code: Int,
    val email: String,
    val isVip: Boolean,
    @SerializedName("isf+")
    val isFPlus: Boolean,
    val name: String,
    val score: Int,
    @SerializedName("signnum")
    val signNum: Int
)
