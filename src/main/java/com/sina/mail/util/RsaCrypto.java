/*
 * Encrypts a password with an RSA public key and rebuilds such a key from Base64 text. A single
 * RSA/ECB/PKCS1Padding Cipher is created when the class loads, and every encrypt call shares it,
 * initializing it again with the key it is given. parsePublicKey produces the PublicKey that
 * encrypt takes.
 */
package com.sina.mail.util;

import Decoder.CEStreamExhausted;

import base64.Base64Decoder;
import base64.Base64Encoder;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.PushbackInputStream;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public final class RsaCrypto {

    public static final Cipher cipher;

    static {
        Cipher c;
        try {
            c = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        } catch (NoSuchAlgorithmException e) {
            c = null;
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            c = null;
            e.printStackTrace();
        }
        // Stays null when no provider offers this algorithm or padding.
        cipher = c;
    }


    public static String encrypt(PublicKey publicKey, String rawPassword) {

        try {
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);
            // getBytes uses the platform default charset. PKCS#1 padding limits the input to the
            // key size in bytes minus 11, which is 245 bytes for a 2048-bit key. Longer input
            // throws IllegalBlockSizeException, so the method returns null.
            byte[] cipherText = cipher.doFinal(rawPassword.getBytes());
            String encryptedPassword = new Base64Encoder().encode(cipherText);
            return encryptedPassword;
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        } catch (IllegalBlockSizeException e) {
            e.printStackTrace();
        } catch (BadPaddingException e) {
            e.printStackTrace();
        }
        return null;
    }



    public static PublicKey parsePublicKey(String value) throws Exception{
        Base64Decoder dd = new Base64Decoder();

        byte[] ss = new byte[value.length()];
        // This getBytes overload keeps only the low 8 bits of each char, which is enough for
        // Base64 text.
        value.getBytes(0, value.length(), ss, 0);
        ByteArrayInputStream nn = new ByteArrayInputStream(ss);
        ByteArrayOutputStream oo = new ByteArrayOutputStream();
        PushbackInputStream pp = new PushbackInputStream(nn);

        PublicKey publicKey = null;

        // Decodes row after row until the input is exhausted
        try {
            // The loop has no normal exit. It decodes 4 characters per chunk while i runs 0, 4, …,
            // 68, and the chunk that ends at 72 starts a new row. The key is built only when the
            // decoder throws CEStreamExhausted.
            while (true) {
                int i = 0;
                while (true) {
                    int count = i + 4;
                    if (count < 72) { // each row holds at most 72 characters
                        dd.decodeChunk(pp, oo, 4);
                        i = count;
                    } else if (count == 72) {
                        dd.decodeChunk(pp, oo, 4);
                        break;
                    } else {
                        dd.decodeChunk(pp, oo, 72 - i);
                        break;
                    }
                }
            }
        } catch (CEStreamExhausted e) {
            // The decoded bytes must form an X.509 SubjectPublicKeyInfo; otherwise generatePublic
            // throws and the exception leaves the method.
            byte[] bb = oo.toByteArray();
            X509EncodedKeySpec keySpec = new X509EncodedKeySpec(bb);
            publicKey = KeyFactory.getInstance("RSA").generatePublic(keySpec);
        }

        return publicKey;
    }

}
