// Stand-in for the Evvitra ad SDK, which no registry serves: the encoding of the config it stores
// (Base64 of the UTF-8 text).
package cn.evvitra.ad.inland.base.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

public final class Base64Utils {
    private Base64Utils() {
    }

    public static String encrypt(String text) {
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    public static String decrypt(String encoded) {
        return new String(Base64.decode(encoded, Base64.NO_WRAP), StandardCharsets.UTF_8);
    }
}
