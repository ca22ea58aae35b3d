// Stand-in for the pelravik (YD) ad mediation SDK, which no registry serves: the running app's
// Application, read from the framework's current activity thread (null where there is none).
package com.pelravik.mediationsdk.util;

import android.app.Application;

public final class ADSSPApplicationUtil {
    private ADSSPApplicationUtil() {
    }

    public static Application getApplicationByReflect() {
        try {
            return (Application) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }
}
