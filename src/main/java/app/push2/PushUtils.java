/*
 * Static helpers that pick a push handler from a packet's numeric cmd extra, build strings from a
 * character range or from hex text, find the first '.' or '$' separator, and check text arguments.
 * The methods share no state with each other.
 */
package app.push2;

import com.sina.push.spns.response.PushDataPacket;
import com.sina.push.spns.service.SinaPushService;

import android.text.TextUtils;

import app.push.notify.DialogPushHandler;
import app.push.notify.NotificationHandler;
import app.push.notify.PushHandler;
import oaid.OaidProvider;

import java.util.Random;

public final class PushUtils {

    public static OaidProvider sharedInstance;

    public static PushHandler createHandler(SinaPushService sinaPushService, PushDataPacket pushDataPacket) {
        PushHandler iHandler = null;
        // The cmd extra must hold a decimal integer; a missing or non-numeric value makes
        // Integer.valueOf throw NumberFormatException, and callers must handle a null return.
        int cmd = Integer.valueOf(pushDataPacket.extras.getString("cmd"));
        switch (cmd) {
            case 1:
                iHandler = new NotificationHandler(sinaPushService, pushDataPacket);
                break;
            case 2:
                iHandler = new DialogPushHandler(sinaPushService, pushDataPacket);
                break;
            // Any other type, such as 3 to 6, yields a null handler.
            default:

                break;
        }
        return iHandler;
    }

    public static String buildAlphabetSlice() {
        StringBuilder sb = new StringBuilder();
        int startIndex = 1;
        int endIndex = 512;
        // Appends the characters with code points 1 through 512, so string index n holds code
        // point n + 1; the result is the eight characters at indices 48 to 55.
        for (int i = startIndex; i <= endIndex; i++) {
            char chX = (char) i;
            sb.append(chX);
        }
        return sb.toString().substring(48, 56);
    }

    public static String decodeRandomHex() {
        StringBuilder sb = new StringBuilder();
        sb.append("37716679415764614332363D556B4A79");

        Random random = new Random();
        int max = 480;
        for (int i = 0; i < max; i++) {

            if (random.nextBoolean()) {
                sb.append("0");
            }

        }

        String str = sb.toString();

        // Removing every '0' strips all padding from the loop, so the random draw never changes
        // the result; it also drops any '0' in the literal.
        str = str.replaceAll("0", "");


        // Each pair of hex digits becomes one byte, decoded with the platform default charset; an
        // odd count of digits returns an empty string.
        if (str.length() % 2 == 0) {
            byte[] b = new byte[str.length() / 2];
            for (int i = 0; i < str.length(); i += 2) {
                b[i / 2] = (byte) ((Character.digit(str.charAt(i), 16) << 4) + Character.digit(str.charAt(i + 1), 16));
            }
            str = new String(b);
        } else {
            str = "";
        }
        return str;
    }

    public static int indexOfSeparator(int startFrom, String item) {
        int dotIndex = item.indexOf('.', startFrom);
        int dollarIndex = item.indexOf('$', startFrom);

        if (dotIndex == -1 && dollarIndex == -1) {
            return -1;
        }
        if (dotIndex == -1) {
            return dollarIndex;
        }
        if (dollarIndex == -1) {
            return dotIndex;
        }
        // When both are found, returns the smaller index; for example, "a$b.c" searched from 0
        // gives the dollar at 1 over the dot at 3.
        return (dotIndex >= dollarIndex) ? dollarIndex : dotIndex;

    }

    public static void requireNotEmpty(CharSequence reference, String errorMessageTemplate, Object... errorMessageArgs) {
        if (reference == null) {
            throw new NullPointerException(String.format(errorMessageTemplate, errorMessageArgs));
        } else if (TextUtils.isEmpty(reference)) {
            throw new IllegalArgumentException(String.format(errorMessageTemplate, errorMessageArgs));
        }
    }
}
