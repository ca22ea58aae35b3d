/*
 * Reads and writes values in the private SharedPreferences file named by category. The typed
 * getter or putter is chosen from the exact runtime class of the value passed in. putPreference
 * only stages the change: the caller must apply or commit the returned Editor for it to persist.
 */
package com.sina.lib.common.util;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import com.sina.lib.common.BaseApp;

/**
 * 应用内的 SharedPreferences 工具类，通过 [category] 分类。
 */

public final class PreferenceUtils {

    @SuppressWarnings("unchecked cast")
    public static Object getPreference(@NonNull String category, @NonNull String key, @NonNull Number defaultVal) {
        final Class<?> cls = defaultVal.getClass();
        final SharedPreferences sp = BaseApp.Companion.getInstance().getSharedPreferences(category, Context.MODE_PRIVATE);
        // Dispatch is on the exact class, so a default of another Number type, such as Double or
        // Short, matches no branch.
        if (cls == String.class) {
            return sp.getString(key, (String) (Object) defaultVal);
        } else if (cls == Integer.class) {
            return sp.getInt(key, (int) defaultVal);
        } else if (cls == Boolean.class) {
            return sp.getBoolean(key, (Boolean) (Object) defaultVal);
        } else if (cls == Float.class) {
            return sp.getFloat(key, (float) defaultVal);
        } else if (cls == Long.class) {
            return sp.getLong(key, (long) defaultVal);
        } else {
            // No read happens in this case, and the default comes back unchanged.
            return defaultVal;
        }
    }

    @SuppressWarnings("unchecked cast")
    public static SharedPreferences.Editor putPreference(@NonNull String category, @NonNull String key, @NonNull Number value) {
        final Class<?> cls = value.getClass();
        final SharedPreferences.Editor editor = BaseApp.Companion.getInstance().getSharedPreferences(category, Context.MODE_PRIVATE).edit();
        if (cls == String.class) {
            editor.putString(key, (String) (Object) value);
        } else if (cls == Integer.class) {
            editor.putInt(key, (int) value);
        } else if (cls == Boolean.class) {
            editor.putBoolean(key, (Boolean) (Object) value);
        } else if (cls == Float.class) {
            editor.putFloat(key, (float) value);
        } else if (cls == Long.class) {
            editor.putLong(key, (long) value);
        }
        // A value of an unmatched class, such as Double, stages nothing in the returned editor.
        return editor;
    }
}
