package com.pelravik.mediationsdk.adapter.oaid.util;

/**
 * Whether the MIIT OAID SDK is packed into the app.
 */
public class OAIDUtil {
    public static boolean isImportOAID() {
        try {
            Class.forName("com.bun.miitmdid.core.MdidSdkHelper");
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }
}
