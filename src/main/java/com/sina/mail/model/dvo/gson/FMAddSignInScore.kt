/*
 * Holds a sign-in score reply; SerializedName maps JSON keys such as isf+, which is not a valid
 * Kotlin name, onto isFPlus, isVideo and signCons.
 */
package com.sina.mail.model.dvo.gson

import com.google.gson.annotations.SerializedName

data class FMAddSignInScore(
    val code: Int,
    val email: String,
    val isSign: Boolean,
    val isVip: Boolean,
    @SerializedName("isf+")
    val isFPlus: Boolean,
    @SerializedName("isvideo")
    val isVideo: Boolean,
    val name: String,
    @SerializedName("signcons")
    val signCons: Int
)
