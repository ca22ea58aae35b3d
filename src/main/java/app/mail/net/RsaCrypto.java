/*
 * Encrypts strings with RSA using PKCS#1 padding and one shared Cipher. It also builds an RSA
 * public key from an X.509-encoded key that arrives as text. parsePublicKey reads that text in
 * 72-character lines through the f.a object.
 */
package app.mail.net;

import Decoder.CEStreamExhausted;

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

public class RsaCrypto {

    /**
     * Created once in the static block; if creation throws, the error is printed and the field
     * stays null.
     */
    public static Cipher cipher;

    static {
        try {
            cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        }
    }

    public static String encrypt(PublicKey pubkey, String content) {
        try {
            cipher.init(Cipher.ENCRYPT_MODE, pubkey);
            // The content is encoded with the platform default charset before encryption.
            byte[] encrypted = cipher.doFinal(content.getBytes());
            return new f.b().a(encrypted);
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        } catch (IllegalBlockSizeException e) {
            e.printStackTrace();
        } catch (BadPaddingException e) {
            e.printStackTrace();
        }
        // Reached on key, block-size or padding errors, so callers receive null instead of an
        // exception.
        return null;
    }

    public static PublicKey parsePublicKey(String actualString) throws Exception {
        /**
         * 解码keyStr字串，生成公钥对象
         */
        f.a decoder = new f.a();
        String keyStr = actualString;
        byte[] keyBuffer = new byte[keyStr.length()];
        // This getBytes overload copies the low byte of each char, which matches the text for
        // ASCII input.
        keyStr.getBytes(0, keyStr.length(), keyBuffer, 0);
        ByteArrayInputStream bais = new ByteArrayInputStream(keyBuffer);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        PushbackInputStream pin = new PushbackInputStream(bais);
        byte[] pub_bytes = null;
        try {
            // 按每行72个字符分段解码，直到输入耗尽
            while (true) {
                // Each pass makes 17 calls of 4 as i goes 0 to 64, then one more call of 4 at i =
                // 68, for 72 characters in total.
                for (int i = 0; i < 72; ) {
                    if (i + 4 < 72) {
                        decoder.a(pin, baos, 4);
                        i = i + 4;
                    } else if (i + 4 > 72) {
                        decoder.a(pin, baos, 72 - i);
                        break;
                    } else {
                        decoder.a(pin, baos, 4);
                        break;
                    }
                }
            }
        } catch (CEStreamExhausted cee) {
            // The loop has no other exit, so the output collected up to exhaustion becomes the key
            // bytes.
            pub_bytes = baos.toByteArray();
        }
        // The collected bytes must form an X.509 SubjectPublicKeyInfo, or generatePublic throws.
        X509EncodedKeySpec x509ks = new X509EncodedKeySpec(pub_bytes);
        KeyFactory kf = KeyFactory.getInstance("RSA");
        return kf.generatePublic(x509ks);
    }

}
