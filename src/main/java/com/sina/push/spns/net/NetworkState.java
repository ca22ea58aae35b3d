/*
 * Keeps static network state for the process: the kind of connection and, on mobile networks, HTTP
 * proxy settings read from the preferred APN. updateNetworkState classifies the active network,
 * then on mobile copies the APN proxy host and port into JVM system properties and stores a Basic
 * credential in proxyAuth. When a credential was stored earlier, the old proxy properties are
 * cleared first. The nested receiver reruns this on each connectivity broadcast, and
 * PushSDKReceiver calls it as well.
 */
package com.sina.push.spns.net;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import app.push.client.Base64Codec;
import app.push.client.Logger;
import app.push.client.PreferredApn;

import java.util.Properties;

public final class NetworkState {

    public enum NetworkType {
        MOBILE,
        WIFI,
        UNKNOW
    }

    /**
     * Written only by updateNetworkState; it is UNKNOW until the first call and whenever no
     * network is available.
     */
    public static NetworkType networkType = NetworkType.UNKNOW;

    /**
     * Basic proxy credential from the last classified update, or null on WiFi or when the APN has
     * no proxy.
     */
    public static String proxyAuth = null;

    /**
     * 更新当前网络状态，非WIFI网络时从当前APN读取HTTP代理设置和代理认证信息
     *
     * @param context
     */
    public static void updateNetworkState(final Context context) {
        NetworkType now = NetworkType.UNKNOW;
        ConnectivityManager connMgr = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isAvailable()) {
            // The WIFI type name is matched exactly while MOBILE ignores case, so any other type
            // name stays UNKNOW.
            if (networkInfo.getTypeName().equals("WIFI")) {
                now = NetworkType.WIFI;
            } else if (networkInfo.getTypeName().equalsIgnoreCase("MOBILE")) {
                now = NetworkType.MOBILE;
            }
        }

        // 设置当前网络状态
        networkType = now;
        Logger.debug("NetStatus : " + networkType);

        // With no usable network, the proxy properties and proxyAuth are left as they were.
        if (networkType == NetworkType.UNKNOW) {
            return;
        }

        String auth = null;
        if (proxyAuth != null) { // 清除上次APN设置的代理
            System.getProperties().remove("proxySet");
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
        }
        if (networkType != NetworkType.WIFI) { // 非WIFI网络时读取APN代理设置
            Cursor cursor = null;
            try {
                final Uri PREFERAPN_URI = PreferredApn.preferredApnUri;
                cursor = context.getContentResolver().query(PreferredApn.preferredApnUri, null, null, null, null);

                if (cursor != null && cursor.getCount() != 0) {
                    cursor.moveToFirst();
                    String proxyStr = cursor.getString(cursor.getColumnIndex("proxy"));
                    if (!"".equals(proxyStr) && proxyStr != null) {
                        Properties sys = System.getProperties(); // 系统属性
                        System.getProperties().put("proxySet", "true");
                        sys.setProperty("http.proxyHost", cursor.getString(cursor.getColumnIndex("proxy")));
                        sys.setProperty("http.proxyPort", cursor.getString(cursor.getColumnIndex("port")));
                        // For user u and password p, the credential encodes the bytes of u:p with
                        // " Basic " in front. A null user or password becomes the text null.
                        String proxyNamePass = cursor.getString(cursor.getColumnIndex("user"))
                                + ":" + cursor.getString(cursor.getColumnIndex("password"));
                        String r = new String(Base64Codec.encode(proxyNamePass.getBytes()));
                        auth = " Basic " + r;
                    }
                }
            } catch (Exception ex) {
            } finally {
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
            }
        }
        // Runs for every classified network, so WiFi, an APN without a proxy, or a failed query
        // resets proxyAuth to null.
        proxyAuth = auth;

    }

    public static class NetworkChangedReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(final Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                updateNetworkState(context);
            }
        }

    }

}
