/*
 * Device identification helpers. brand is Build.BRAND in lower case. The static initializer loads
 * build.prop from the system root directory into a Properties object before Android O. It then
 * looks up two property names through readProperty, which falls back to reflection on
 * android.os.SystemProperties.get.
 */
package app.util;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.Properties;

@SuppressLint("PrivateApi")
public class DeviceUtils {
    public static final String brand = Build.BRAND.toLowerCase();

    static {
        Properties properties = new Properties();
        // From Android O on the file is not read, so every lookup goes to the reflective call.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            FileInputStream stream = null;
            try {
                stream = new FileInputStream(new File(Environment.getRootDirectory(), "build.prop"));
                properties.load(stream);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (stream != null) {
                    try {
                        stream.close();
                    } catch (IOException ignored) {
                    }
                }
            }
        }

        // A missing class or method is only printed, so class initialization still completes and
        // brand stays usable.
        try {
            final Class<?> spClz = Class.forName("android.os.SystemProperties");
            final Method method = spClz.getDeclaredMethod("get", String.class);
            readProperty(properties, method, "ro.miui.ui.version.name");
            readProperty(properties, method, "ro.build.display.id");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the loaded file's value and calls the reflective getter only when that value is absent.
     * Returns the result in lower case, or null when both give nothing or the call throws.
     */
    public static String readProperty(Properties properties, Method method, String name) {
        String result = properties.getProperty(name);
        if (result == null) {
            try {
                result = (String) method.invoke(null, name);
            } catch (Exception ignored) {
            }
        }
        return result != null ? result.toLowerCase() : null;
    }

    public static boolean isHuaweiOrHonor() {
        return brand.contains("huawei") || brand.contains("honor");
    }
}
