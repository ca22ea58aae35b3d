/*
 * Gson model holding a reply's signatures list; getSignatures throws if the key was absent.
 */
package com.sina.mail.fmcore.rest.pojo

import com.google.gson.annotations.SerializedName

internal class SignatureListResponse {
    @SerializedName("signatures") private lateinit var signatures: List<SignaturePojo>
    fun getSignatures(): List<SignaturePojo> {
        return signatures
    }
}
