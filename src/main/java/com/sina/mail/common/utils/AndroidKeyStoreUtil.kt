/*
 * Returns an RSA key pair held in the Android keystore under the alias "rsa_main", creating it on
 * first use, and exposes OAEP parameters for ciphers that use that pair. Each call loads the
 * store, then reads back both halves if the alias exists or else generates a new pair for
 * encryption and decryption with ECB block mode, OAEP padding and SHA-256 or SHA-512 digests. If a
 * stored alias lacks either half, the nested exception is thrown instead.
 */
package com.sina.mail.common.utils

import android.os.Build
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import androidx.annotation.RequiresApi
import java.io.IOException
import java.security.InvalidAlgorithmParameterException
import java.security.KeyPairGenerator
import java.security.KeyStore
import java.security.KeyStoreException
import java.security.NoSuchAlgorithmException
import java.security.NoSuchProviderException
import java.security.PrivateKey
import java.security.PublicKey
import java.security.UnrecoverableKeyException
import java.security.cert.CertificateException
import java.security.spec.MGF1ParameterSpec
import javax.crypto.spec.OAEPParameterSpec
import javax.crypto.spec.PSource

object AndroidKeyStoreUtil {


    /**
     * OAEP with SHA-256 as the main digest, SHA-1 inside MGF1 and the default empty label source.
     */
    val oaepParameterSpec: OAEPParameterSpec = OAEPParameterSpec(
      "SHA-256",
      "MGF1",
      MGF1ParameterSpec("SHA-1"),
      PSource.PSpecified.DEFAULT
    )


    @Throws(
    UnrecoverableKeyException::class, NoSuchAlgorithmException::class,
    NoSuchProviderException::class, InvalidAlgorithmParameterException::class,
    KeyStoreException::class, IOException::class, CertificateException::class)
    @RequiresApi(Build.VERSION_CODES.M)
    fun getOrCreateRsaKeyPair(): Pair<PrivateKey, PublicKey> {
        // The keystore must be loaded before any query; the Android provider takes no input
        // stream, so null is passed.
        val keyStore = KeyStore.getInstance("AndroidKeyStore").apply { load(null) }

        return if (keyStore.containsAlias("rsa_main")) {
            // The key is read with a null password, and takeIf turns any non-private key under
            // this alias into null, which counts as lost below.
            val privateKey = keyStore.getKey("rsa_main", null)
                    ?.takeIf { it is PrivateKey } as PrivateKey?
            val publicKey = keyStore.getCertificate("rsa_main")?.publicKey

            // The private key is checked first, so when both halves are missing the message names
            // the private key.
            when {
                privateKey == null -> throw AksKeyNotExistException(
                  "PrivateKey lost in RSA_ALIAS_MAIN")
                publicKey == null -> throw AksKeyNotExistException(
                  "PublicKeyKey lost in RSA_ALIAS_MAIN")
                else -> privateKey to publicKey
            }
        } else {
            // Generating the pair also stores it under "rsa_main", so later calls take the
            // read-back branch instead.
            KeyPairGenerator.getInstance(KeyProperties.KEY_ALGORITHM_RSA, "AndroidKeyStore")
                    .apply {
                        initialize(KeyGenParameterSpec.Builder("rsa_main",
                          KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT)
                                .apply {
                                    setBlockModes(KeyProperties.BLOCK_MODE_ECB)
                                    // Only digests listed here may be used by OAEP with this key;
                                    // the SHA-256 in oaepParameterSpec is one of them.
                                    setDigests(
                                        KeyProperties.DIGEST_SHA256,
                                        KeyProperties.DIGEST_SHA512
                                    )
                                    setEncryptionPaddings(
                                        KeyProperties.ENCRYPTION_PADDING_RSA_OAEP
                                    )
                                }.build())

                    }.generateKeyPair().run { private to public }
        }
    }

    class AksKeyNotExistException(msg : String?) : RuntimeException(msg)
}
