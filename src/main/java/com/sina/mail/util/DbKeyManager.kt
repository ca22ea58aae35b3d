/*
 * Produces the SQLCipher database key, preferring a random key protected by an RSA key pair from
 * the Android keystore and falling back to AESEncrypt's code. getDbKey first checks a marker file,
 * then runs an RSA OAEP round-trip self-test, and any failure creates that marker so later calls
 * go straight to the fallback. After a passing self-test, prepareKeyFiles cleans the key file
 * slots. The first existing slot is then decrypted and copied into missing slots, or, when none
 * exists, a fresh key is encrypted and written to every slot. @Synchronized serializes calls on
 * the object.
 */
package com.sina.mail.util

import android.app.Application
import com.sina.mail.AESEncrypt
import com.sina.mail.common.utils.AndroidKeyStoreUtil
import com.sina.mail.common.utils.LogUtils
import java.io.File
import java.security.GeneralSecurityException
import java.security.PrivateKey
import java.security.PublicKey
import java.security.SecureRandom
import javax.crypto.Cipher
import kotlin.random.asKotlinRandom
import net.sqlcipher.database.SQLiteDatabase
import okio.ByteString.Companion.toByteString

/**
 * 管理sqlcipher需要的key文件
 * */
object DbKeyManager {

    /**
     * Prints to standard output rather than through the LogUtils logger used for the caught
     * throwable.
     */
    private fun logDebug(msg: String) {
        println("" + msg)
    }

    /**
     * Each name is resolved against the parent of filesDir, and every slot holds the same
     * ciphertext, so any one surviving copy is enough to recover the key.
     */
    private val keyFileNames = listOf(
        "",
        "",
        ""
    )

    /**
     * 将32字节数据转为 x'<64位hex>' 形式, 共67字节.
     */
    private fun ByteArray.toQuotedHex(): ByteArray {
        require(size == 32)
        // Layout: index 0 holds 'x', indices 1 and 66 hold the quote, and indices 2 to 65 hold the
        // hex digits.
        val quoted = ByteArray(67)
        quoted[0] = 'x'.code.toByte()
        quoted[1] = '\''.code.toByte()
        quoted[66] = '\''.code.toByte()
        // okio's hex() gives two lowercase characters per byte, so 32 bytes fill exactly 64
        // positions; e.g. byte 0x0A becomes "0a".
        toByteString().hex().toByteArray().copyInto(quoted, 2)
        return quoted
    }

    /**
     * 获取sqlcipher的数据库密钥:
     * - 存在标记文件或RSA加解密自检失败时视为不支持[AndroidKeyStoreUtil], 创建标记文件并使用[AESEncrypt]的code
     * - 否则从key文件读取RSA加密过的密钥并解密, 同时补全缺失的key文件
     * - 没有key文件时生成新密钥, RSA加密后写入所有key文件
     * */
    @JvmStatic
    @Synchronized
    @Throws(GeneralSecurityException::class)
    fun getDbKey(app: Application): ByteArray {
        // Only the existence of the marker matters; its contents are never read.
        val notSupportKeyStore = File(app.filesDir.parentFile, "").run {
            exists().also { if(it) logDebug("check not support by mark file") }
        }

        if (notSupportKeyStore) {
            logDebug("not support")
            // This path never reads or writes the key files; the passphrase characters are
            // converted into the byte form handed to SQLCipher.
            return AESEncrypt.getCode(app).toCharArray().let(SQLiteDatabase::getBytes)
        }

        val privateKey: PrivateKey
        val publicKey: PublicKey
        val c: Cipher
        try {
            val rsaKeyPair = AndroidKeyStoreUtil.getOrCreateRsaKeyPair()
            privateKey = rsaKeyPair.first
            publicKey = rsaKeyPair.second
            c = Cipher.getInstance("RSA/ECB/OAEPWithSHA-256AndMGF1Padding")
            val oaepParams = AndroidKeyStoreUtil.oaepParameterSpec
            // 自检RSA加解密是否可用
            val testd = ByteArray(67) { it.toByte() }
            c.init(Cipher.ENCRYPT_MODE, publicKey, oaepParams)
            val testen = c.doFinal(testd)
            c.init(Cipher.DECRYPT_MODE, privateKey, oaepParams)
            val testde = c.doFinal(testen)
            // A round trip that returns different bytes is treated like an exception and handled
            // by the catch below.
            if (!testd.contentEquals(testde))
                throw RuntimeException("testCipher enc dec not match")
        } catch (t: Throwable) {
            logDebug("mark not support by $t")
            // Any Throwable, including keystore errors, switches this install to the fallback for
            // good: the marker is created once and is checked first on every later call.
            File(app.filesDir.parentFile, "").run {
                if (!exists()) {
                    parentFile?.mkdirs()
                    createNewFile()
                }
            }
            LogUtils.logThrowable(t)
            return AESEncrypt.getCode(app).toCharArray().let(SQLiteDatabase::getBytes)
        }

        val keyFiles = prepareKeyFiles(app)

        // Only the first existing slot is read; the other copies are assumed identical and are not
        // compared.
        val rsaEnDB = keyFiles.firstOrNull { it.exists() }?.readBytes()
        logDebug("repff ${rsaEnDB?.size}")

        if (rsaEnDB != null) {
            // Missing slots are restored from the copy just read, so losing some files later still
            // leaves a recoverable copy.
            keyFiles.forEach { newFile ->
                if (!newFile.exists()) newFile.writeBytes(rsaEnDB)
            }

            c.init(Cipher.DECRYPT_MODE, privateKey, AndroidKeyStoreUtil.oaepParameterSpec)
            // Decryption yields the 67-byte quoted-hex key written by the branch below, so both
            // branches return the same format.
            val dec = c.doFinal(rsaEnDB)

            logDebug("${dec.size}")
            return dec
        }

        val random = SecureRandom().asKotlinRandom()
        val rngKeys = ByteArray(32).apply {
            random.nextBytes(this)
            // Zero bytes are redrawn from 33 to 126 (the upper bound 127 is exclusive); e.g. a
            // 0x00 at index 5 might become 0x41, while nonzero bytes stay as drawn.
            forEachIndexed { index, byte -> if (byte.toInt() == 0) set(index, random.nextInt(33, 127).toByte()) }
        }

        // note that wrap first then encode(...)
        val dbKey = rngKeys.toQuotedHex()

        // The 67-byte quoted form is encrypted, not the raw 32 bytes, which matches the size the
        // self-test checked.
        c.init(Cipher.ENCRYPT_MODE, publicKey, AndroidKeyStoreUtil.oaepParameterSpec)
        val enc = c.doFinal(dbKey)

        // Every slot gets the same ciphertext, including slots that prepareKeyFiles just emptied.
        for (keyFile in keyFiles) {
            keyFile.writeBytes(enc)
        }

        logDebug("${dbKey.size}")
        // In SQLCipher's x'…' form the hex digits are used as the raw key instead of a passphrase.
        return dbKey
    }

    /**
     * 准备key文件: 删除作为文件夹或者空文件的损坏文件, 文件不存在时确保其父目录存在
     * */
    private fun prepareKeyFiles(application: Application): ArrayList<File> {
        // Every name yields a File in list order, whether or not it exists, so getDbKey sees all
        // slots in keyFileNames order.
        val keyFiles = ArrayList<File>(keyFileNames.size)
        for (la in keyFileNames) {
            File(application.filesDir.parentFile, la).apply {
                when {
                    // For a missing file only the parent directory is created; getDbKey writes the
                    // file itself later.
                    exists().not() -> run {
                        parentFile!!.run {
                            if (exists().not()) mkdirs()
                        }
                    }
                    // A directory or zero-length file at a slot counts as corrupt and is removed,
                    // so the exists() search in getDbKey skips it.
                    isDirectory -> deleteRecursively()
                    length() <= 0L -> delete()
                }
            }.apply { keyFiles += this }// add file anyway
        }
        return keyFiles
    }

}
