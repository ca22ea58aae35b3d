package com.sina.lib.common.util

import android.util.Base64
import java.security.KeyFactory
import java.security.PublicKey
import java.security.spec.X509EncodedKeySpec
import javax.crypto.Cipher

/** RSA with a public key given as Base64 X.509 text, as the security page's token needs. */
object RsaUtils {

    @JvmStatic
    fun loadPublicKey(base64Key: String): PublicKey =
        KeyFactory.getInstance("RSA").generatePublic(X509EncodedKeySpec(Base64.decode(base64Key, Base64.DEFAULT)))

    /** The text encrypted with PKCS#1 padding, as URL-safe Base64 so it can stand in an address. */
    @JvmStatic
    fun encrypt(key: PublicKey, text: String): String {
        val cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding")
        cipher.init(Cipher.ENCRYPT_MODE, key)
        return Base64.encodeToString(cipher.doFinal(text.toByteArray()), Base64.URL_SAFE or Base64.NO_WRAP)
    }
}
