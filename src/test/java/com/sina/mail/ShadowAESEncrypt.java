package com.sina.mail;

import java.security.SecureRandom;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Host stand-in for the app's native JNIEncrypt library, which Robolectric cannot load: its code
 * only seeds the database passphrase, which the SQLCipher stand-in takes and does not use, so each
 * start gets a random one (the library's own value is not recreated).
 */
@Implements(AESEncrypt.class)
public class ShadowAESEncrypt {

    @Implementation
    protected static void __staticInitializer__() {
    }

    @Implementation
    public static String getCode(Object channel) {
        byte[] bytes = new byte[16];
        new SecureRandom().nextBytes(bytes);
        StringBuilder code = new StringBuilder();
        for (byte b : bytes) {
            code.append(String.format("%02x", b));
        }
        return code.toString();
    }
}
