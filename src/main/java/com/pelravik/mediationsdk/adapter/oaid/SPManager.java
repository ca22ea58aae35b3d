/*
 * Reads and writes single string values in private SharedPreferences for OAIDManager, using
 * OAIDManager's context. A failure, such as a missing context, is printed and becomes a null read
 * or a skipped write.
 */
package com.pelravik.mediationsdk.adapter.oaid;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences wrapper where each key gets its own file, e.g. key "oaid" opens
 * "com.pelravik.mediationsdk.oaid".
 */
public class SPManager {

    public static SPManager instance;

    public static SharedPreferences getPreferences(String key) {
        String domain;
        if (key == null) {
            // A null key falls back to the base file name with no suffix.
            domain = "com.pelravik.mediationsdk";
        } else {
            domain = "com.pelravik.mediationsdk." + key;
        }
        // Needs a context from OAIDManager.init, otherwise this throws and the callers below catch
        // it.
        return OAIDManager.getInstance().getContext().getSharedPreferences(domain, Context.MODE_PRIVATE);
    }

    public static SPManager getInstance() {
        if (instance == null) {
            synchronized (SPManager.class) {
                if (instance == null) {
                    instance = new SPManager();
                }
            }
        }
        return instance;
    }

    public String getString(String key, String name) {
        try {
            SharedPreferences pre = getPreferences(key);
            // Also returns null when the file exists but holds no entry under name.
            return pre.getString(name, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    public void putString(String key, String name, String str) {
        try {
            SharedPreferences pre = getPreferences(key);
            // apply commits to the in-memory preferences at once and writes the file in the
            // background, so a getString right after sees the new value.
            pre.edit().putString(name, str).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
