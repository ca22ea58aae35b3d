/*
 * Translates the push library's SMPush.Platform value into the app's own PushType enum.
 */
package com.sina.mail.controller.push;

import androidx.annotation.NonNull;

import com.sina.mail.lib.push.SMPush;

public final class PushTypeUtil {
    @NonNull
    public static PushType toPushType(SMPush.Platform platform) {
        // Six platforms map one to one; any other constant throws UnsupportedOperationException,
        // and a null platform throws NullPointerException when the switch reads it.
        switch (platform) {
            case HUAWEI:
                return PushType.HW;
            case MI:
                return PushType.MI;
            case OPPO:
                return PushType.OPPO;
            case VIVO:
                return PushType.VIVO;
            case SPNS:
                return PushType.SPNS;
            case HONOR:
                return PushType.HONOR;
            default:
                throw new UnsupportedOperationException();
        }
    }

    /**
     * JPUSH has no source platform in toPushType, so that method never returns it.
     */
    public enum PushType {MI, HW,SPNS,OPPO, VIVO,HONOR, JPUSH}
}
