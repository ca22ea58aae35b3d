package app.push.client;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public class DesDecryptor {

    public byte[] key;

    public DesDecryptor(String password) {
        key = password.getBytes();
    }

    public String decrypt(String encoded) throws InvalidKeyException, NoSuchAlgorithmException,
            InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {


        final char[] input = encoded.toCharArray();
        final char[] base64Char = Base64Codec.base64Alphabet;

        // Decoded size of the full 4-character groups
        int resultLen = ((input.length + 3) / 4) * 3;

        // 解码后的数据的大小，需要减去末尾的填充字节
        if (input.length > 0 && input[input.length - 1] == '=') {
            resultLen--;
        }
        if (input.length > 1 && input[input.length - 2] == '=') {
            resultLen--;
        }

        // 解码后的内容数组
        final byte[] resultData = new byte[resultLen];

        int inputLen = input.length;
        int resultIndex = 0;
        int accumulation = 0;
        int bits = 0;
    /* Algorithm explained below.  Outer loop loops through and either
       builds up the bits into the hold, or if 8 or more bits, puts that
       number of bits into the result array. */
        for (int loop = 0; loop < inputLen; loop++) {
            // Skip the PAD char
            int hex = input[loop];
            byte data = Base64Codec.decodeTable[hex & 0xFF];

            if (data >= 0) {
                bits += 6; // We have 6 bits, save them in accumulation and shift
                // left
                accumulation <<= 6;
                accumulation |= data;
                // If we cross the 8 bit mark, save off the result leaving the
                // remaining bits
                if (bits >= 8) {
                    bits -= 8;
                    resultData[resultIndex++] = (byte) ((accumulation >> (bits)) & 0xFF);
                }
            }
        }
        if (resultIndex != resultData.length) {
            throw new Error("miscalculated data length!");
        }

        SecureRandom sr = new SecureRandom();
        DESKeySpec dks = new DESKeySpec(key);
        SecretKeyFactory skf = SecretKeyFactory.getInstance("DES");
        SecretKey secretKey = skf.generateSecret(dks);
        Cipher cipher = Cipher.getInstance("DES");
        cipher.init(Cipher.DECRYPT_MODE, secretKey, sr);
        byte[] decry = cipher.doFinal(resultData);
        return new String(decry);
    }
}
