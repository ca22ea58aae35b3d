/*
 * Static helpers for a push client: checking device identifiers against a table of placeholder
 * values, caching notification icons on external storage, and formatting request data. The
 * invalidValues table filled in the static block is used by both isValidValue and matchDeviceId.
 * Icons flow through loadBitmap, which reads the cached file first and otherwise downloads the
 * image and passes it to saveBitmap. Both sides name the file with toSafeFileName under
 * getIconDir, and both skip the cache when that directory is null.
 */
package app.push.client;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;

import app.mail.net.CodecUtil;
import app.util.helpers.StringHelper;
import push.device.DeviceInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;

/**
 * 
 * 推送工具类：设备标识校验、图标缓存等
 *
 */
@SuppressLint("NewApi")
public class AuthMission {
	
    public static final DeviceInfo holder = new DeviceInfo();
    /**
     * Maps an identifier kind to the values treated as placeholders. Entries must be lowercase
     * because isValidValue lowercases the input before comparing. The empty entries let
     * matchDeviceId also try blank identifiers.
     */
    public static HashMap<String, String[]> invalidValues = new HashMap<String, String[]>();
    
    static {
        invalidValues.put("imei", new String[] { "", "null" });
        invalidValues.put("mac", new String[] { "", "00:00:00:00:00:00",
                "02:00:00:00:00:00", "ff:ff:ff:ff:ff:ff" });
        invalidValues.put("android_id",
                new String[] { "", "9774d56d682e549c" });
        invalidValues.put("serial", new String[] { "", "unknown" });
        new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
    }
    
    /**
     * 判断设备唯一标示是否为空或属于无效值（android_id, serial 等）
     * @param clazz 类型： android_id, serial
     * @param value 设备唯一标示
     * @return 标示为空、类型未登记或属于无效值时返回 true
     */
    public static boolean isValidValue(String clazz, String value) {
        // An empty value or an unregistered kind gives true without consulting the table. Only a
        // non-empty value of a known kind is compared: ("mac", "FF:FF:FF:FF:FF:FF") lowercases to
        // a listed entry and gives true, while ("serial", "abc123") gives false.
        if (!TextUtils.isEmpty(value)
                && invalidValues.containsKey(clazz)) {
            for (String singleValue : invalidValues.get(clazz)) {
                if (value.toLowerCase().equals(singleValue)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }
    
    /**
     * 将byte[]转换成int值（高位在前）
     * @param b 待转换的byte[]值
     * @return 数值类型
     */
    public static int bytesToInt(byte[] b) {
        // Reads the array big-endian: the last byte is shifted by 0 bits, the one before it by 8,
        // and so on, so {0x01, 0x02} gives 2 + (1 << 8) = 258. Masking with 0xff stops negative
        // bytes from sign-extending, and an empty array returns 0.
        int mask = 0xff;
        int last = b.length - 1;
        int res = 0;
        for (int i = last; i >= 0; i--) {
            res += (b[i] & mask) << (last - i) * 8;
        }
        return res;
    }
    
    /**
     * 判断did是否由无效的imei和mac组合生成
     */
    public static boolean matchDeviceId(String deviceId) {
        // Tries every pairing of the two imei placeholders with the four mac placeholders, giving
        // eight candidate ids, each built with the current build manufacturer and model.
        String[] imeis = invalidValues.get("imei");
        String[] macs = invalidValues.get("mac");
        for (String imei : imeis) {
            for (String mac : macs) {
                String temp = null;
                String did = null;
                try {
                    temp = imei + "_" + mac + "_" + Build.MANUFACTURER + "_" + Build.MODEL;
                    // Keeps characters 8 to 23 of the hash as a 16-character id. If building it
                    // throws, did stays null and that pair cannot match; deviceId itself must be
                    // non-null for the equals below.
                    did = CodecUtil.hashString(temp).substring(8, 24);
                } catch (NullPointerException e) {
                } catch (IndexOutOfBoundsException e) {
                }
                if (deviceId.equals(did)) {
                    return true;
                }
            }
        }
        return false;
    }
    
	public static void restrictToPackage(Context context, Intent intent){
        // Setting the package limits delivery of the intent to components inside this app.
        intent.setPackage(context.getPackageName());
    }

    public static String getIconDir(){
        // Returns null when external storage is not mounted; callers take that as no cache and
        // skip file access.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            String path = Environment.getExternalStorageDirectory().toString() + 
                    "/sina/mps/icon/";
            return path;
        }
        return null;
    }
    
    public static String cacheDir = null;
    
    @SuppressLint({ "SimpleDateFormat", "DefaultLocale" })
	public static Bitmap loadBitmap(String url) {
        FileInputStream fis = null;
        Bitmap bitmap = null;
        try {
            if (!TextUtils.isEmpty(url)) {
                String iconDir = getIconDir();
                if (iconDir != null) {
                    File loadFile = new File(iconDir, toSafeFileName(url));
                    if (loadFile.exists()) {
                        fis = new FileInputStream(loadFile);
                        bitmap = BitmapFactory.decodeStream(fis);
                    }
                }
            }
        } catch (FileNotFoundException e) {
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                }
            }
        }
        
        if (bitmap == null) {
            InputStream is = null;
            HttpURLConnection connection = null;
            try {
                if (!TextUtils.isEmpty(url)) {
                    HashMap<String, String> headers = new HashMap<String, String>();
                    headers.put("Connection", "Keep-Alive");
                    connection = 
                            CodecUtil.openConnection(url,
                                    false, headers, 0, 0);

                    // Only a 200 response is decoded. Any other status, and any exception, leaves
                    // the result null.
                    if (connection.getResponseCode() == 200) {
                        is = connection.getInputStream();
                        final BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inPurgeable = true;
                        bitmap = BitmapFactory.decodeStream(is, null, options);
                        if (bitmap != null) {
                            // Writing the decoded download back to the cache lets the next call
                            // for the same URL read the file instead of fetching it.
                            saveBitmap(url, bitmap);
                        }
                    }
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                    }
                }
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }

        return bitmap;
    }
    
    /**
     * Overwrites any earlier file of the same name. If the stream cannot be opened, for example
     * because mkdirs failed, a FileNotFoundException propagates.
     */
    public static void saveBitmap(String url, Bitmap b) throws FileNotFoundException {
        String dirPath = AuthMission.getIconDir();
        if (dirPath == null) {
            return;
        }

        File iconDir = new File(dirPath);
        if (!iconDir.exists()) {
            iconDir.mkdirs();
        }

        File saveFile = new File(dirPath, AuthMission.toSafeFileName(url));
        FileOutputStream fos = new FileOutputStream(saveFile);
        try {
            // PNG is chosen when "png" appears anywhere in the lowercased URL, otherwise JPEG,
            // both at quality 100.
            b.compress(url.toLowerCase().contains("png") ? Bitmap.CompressFormat.PNG
                            : Bitmap.CompressFormat.JPEG, 100, fos);
        } finally {
            try {
                fos.close();
            } catch (IOException e) {
            }
        }
    }
    
    /**
     * Returns null for a null or whitespace-only name. Otherwise only '/' and ':' are replaced.
     */
    public static String toSafeFileName(String name) {
        if (name == null || "".equals(name.trim())) {
            return null;
        }
        return name.replace('/', '_').replace(':', '_');
    }
    
    /**
     * Logs each byte as unpadded lowercase hex followed by a space, so mark "in" with {0x0A, 0xFF}
     * gives "in: a ff ". Null or empty input logs nothing.
     */
    public static void logHexBytes(String mark, byte[] bytes) {
        if (bytes == null || bytes.length == 0) {
            return;
        }
        StringBuilder sb = new StringBuilder(StringHelper.concatStrings(mark, ": "));
        for (byte b : bytes) {
            sb.append(Integer.toHexString(b & 0xFF) + " ");
        }
        Logger.verbose(sb.toString());
    }

    public static String getLanguage(Context context) {
        // Any English locale collapses to "en", so en_US gives "en"; other locales keep the full
        // lowercased string, such as zh_cn.
        String language = context.getResources().getConfiguration().locale.toString().toLowerCase();
        if (!TextUtils.isEmpty(language) && language.startsWith("en")) {
            return "en";
        }
        return language; 
    }
    
    /**
     * Writes one form-data part per key, each followed by a boundary line "--" + mark, with both
     * name and value URL-encoded. No opening boundary is written.
     */
    public static String buildMultipartBody(Bundle b, String mark) {
        StringBuilder sb = new StringBuilder();
        for (String key : b.keySet()) {
            Object value = b.get(key);
            // byte[] values are skipped. Any other non-String value reads as null from getString
            // and is sent as an empty string.
            if (value == null || !(value instanceof byte[])) {
                String sValue = b.getString(key);
                if (sValue == null) {
                    sValue = "";
                }
                sb.append(StringHelper.newStringBuilder("Content-Disposition: form-data; name=\"").append(
                        URLEncoder.encode(key)).append("\"\r\n\r\n").append(
                        URLEncoder.encode(sValue)).toString());
                sb.append("\r\n--" + mark + "\r\n");
            }
        }
        return sb.toString();
    }
    
}
