/*
 * Reads ROM properties once, when the class loads, into static fields that are lowercased for
 * comparison. On SDK levels below O it first loads build.prop from the system root directory into
 * a Properties object. Each property is taken from that object first and, when absent there, from
 * android.os.SystemProperties.get called through reflection. Brand and manufacturer come straight
 * from Build.
 */
package app.push.log;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

/**
 * 获取rom 版本信息
 */
@SuppressLint("PrivateApi")
public class RomInfo {

    /**
     * 获取厂商名
     */
    public static final String brand = Build.BRAND.toLowerCase();
    public static final String manufacturer = Build.MANUFACTURER.toLowerCase();
    /** Board names of Meizu devices. */
    public static final List<String> meizuBoards = Arrays.asList("mx", "m9", "M9", "mx2");
    /** The ROM's display id, lowercased; empty when it can't be read. */
    public static String display = "";
    /**
     * MIUI version name, lowercased; it stays null when neither source has ro.miui.ui.version.name
     * or the reflective lookup fails.
     */
    public static String miuiVersion;


    static {
        Properties prop = new Properties();
        // From O onward the file is not read, so prop stays empty and every lookup falls through
        // to the reflective call.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            FileInputStream fis = null;
            try {
                fis = new FileInputStream(new File(Environment.getRootDirectory(), "build.prop"));
                prop.load(fis);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    if (fis != null) {
                        fis.close();
                    }
                } catch (IOException e) {

                }
            }
        }
        // If finding SystemProperties.get fails, both fields keep their initial values: display
        // stays empty and miuiVersion stays null.
        try {
            Class<?> clz = Class.forName("android.os.SystemProperties");
            Method getMethod = clz.getDeclaredMethod("get", String.class);
            miuiVersion = readProperty(prop, getMethod, "ro.miui.ui.version.name");
            display = readProperty(prop, getMethod, "ro.build.display.id");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the build.prop value when present, else the reflected system property, lowercased;
     * errors from the invocation are swallowed and leave the result null.
     */
    public static String readProperty(Properties prop, Method getMethod, String propName) {
        String value = prop.getProperty(propName);
        if (value == null) {
            try {
                value = (String) getMethod.invoke(null, propName);
            } catch (Exception e) {

            }
        }
        if (value != null) {
            value = value.toLowerCase();
        }
        return value;
    }

}
