/*
 * Runs a one-time self-test of RSA-OAEP encryption with a key kept in the Android KeyStore and
 * reports any failure through UMCrash. execute first passes the base command's check. It then
 * starts the test in a GlobalScope coroutine and returns true without waiting for the test. The
 * test removes any key under its alias and creates a fresh pair. It encrypts a fixed text with the
 * public key, decrypts it with the private key read back from the store, and compares the two. A
 * mismatch or any thrown error is wrapped in TestUnsupportedAksException and logged.
 */
package com.sina.mail.command

import android.os.Build
import android.util.Base64
import androidx.annotation.Keep
import account.task.OneTimeCommand
import com.sina.lib.common.util.generateRsaKeyPair
import com.sina.lib.common.util.oaepParamSpec
import com.umeng.umcrash.UMCrash
import java.security.KeyStore
import java.security.PrivateKey
import javax.crypto.Cipher
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import okio.ByteString.Companion.toByteString

@Keep
class FirstTimeTestAksCmd : OneTimeCommand(false, "") {
    private fun testAksRsaKey() {
        // Encrypts and decrypts a sample text with a temporary RSA key in the Android KeyStore,
        // failures are reported to UMCrash
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // On devices below API level 23 no test runs and nothing is logged.
            return
        }
        GlobalScope.launch {
            try {
                val alias = "test-rsa"
                val params = oaepParamSpec
                var ks = KeyStore.getInstance("AndroidKeyStore").apply { load(null) }
                // Removing the entry first means the containsAlias check below normally finds
                // nothing, so each run generates and tests a new key pair.
                ks.deleteEntry(alias)
                ks = KeyStore.getInstance("AndroidKeyStore").apply { load(null) }
                var publicKey = if (ks.containsAlias(alias)) ks.getCertificate(alias)?.publicKey else null
                val loaded = (publicKey != null).toString()
                val rtPublicKeyDigest: String
                if (publicKey == null) {
                    val rsaKeyPair = generateRsaKeyPair(alias)
                    publicKey = rsaKeyPair.public
                    rtPublicKeyDigest = rsaKeyPair.public.encoded.toByteString().base64()
                } else {
                    rtPublicKeyDigest = publicKey.encoded.toByteString().base64()
                }
                val plainText = "user1@mail.example,user1@mail.example"
                // The same Cipher object is used for both directions, and the same OAEP parameters
                // are passed to each init, so that encryption and decryption agree on padding.
                val cipher = Cipher.getInstance("RSA/ECB/OAEPWithSHA-256AndMGF1Padding")
                val enc = cipher.let {
                    it.init(Cipher.ENCRYPT_MODE, publicKey, params.value)
                    Base64.encodeToString(it.doFinal(plainText.toByteArray()), Base64.NO_WRAP)
                }
                ks = KeyStore.getInstance("AndroidKeyStore").apply { load(null) }
                // privateKey is null if the alias is gone or the entry is not a PrivateKey; init
                // then throws, and the catch block below logs it.
                val privateKey =
                    if (ks.containsAlias(alias)) ks.getKey(alias, null) as? PrivateKey else null
                val dec = cipher.let {
                    it.init(Cipher.DECRYPT_MODE, privateKey, params.value)
                    it.doFinal(Base64.decode(enc, Base64.NO_WRAP)).toString(Charsets.UTF_8)
                }

                val decodeOk = (dec == plainText)
                // A wrong round trip does not throw; it is logged directly, and runCatching keeps
                // a failure inside UMCrash from reaching the catch block.
                if (!decodeOk) {
                    val e = TestUnsupportedAksException("dec failed, dec = $dec", null)
                    runCatching { UMCrash.generateCustomLog(e, "") }
                }
                val result = decodeOk.toString()

                // The temporary key is removed only on this path, which is reached when no earlier
                // step throws.
                ks = KeyStore.getInstance("AndroidKeyStore").apply { load(null) }
                ks.deleteEntry(alias)

            } catch (e: Throwable) {
                val exception = TestUnsupportedAksException(null, e)
                runCatching { UMCrash.generateCustomLog(exception, "") }
            }
        }
    }

    override fun execute(): Boolean {
        // When the base check fails, no test is started.
        if (!super.execute()) return false
        testAksRsaKey()
        return true
    }

    /**
     * The message is set only for a decryption mismatch; the cause is set only for a thrown
     * failure.
     */
    class TestUnsupportedAksException(msg: String?, cause: Throwable?) : RuntimeException(msg, cause)

}
