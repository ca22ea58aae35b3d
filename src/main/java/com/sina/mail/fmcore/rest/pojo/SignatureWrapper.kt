/*
 * Gson model holding one signature from a reply; getSignature throws if the key was absent.
 */
package com.sina.mail.fmcore.rest.pojo

import com.google.gson.annotations.SerializedName

internal class SignatureWrapper {
    @SerializedName("signature") private lateinit var signature: SignaturePojo
    fun getSignature(): SignaturePojo {
        return signature
    }
}
