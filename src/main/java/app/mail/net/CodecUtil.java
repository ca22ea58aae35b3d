package app.mail.net;

import android.content.Context;
import android.os.Bundle;

import com.sina.lib.common.BaseApp;

import com.sina.push.spns.exception.PushException;
import com.sina.push.spns.response.ACTS;
import com.sina.push.spns.response.MPS;
import com.sina.push.spns.response.PushDataPacket;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Iterator;
import java.util.Map;

import app.push.client.AuthMission;
import app.push.client.Rc4Cipher;
import push.packet.AuthPacket;
import push.packet.ClickMsgPacket;
import push.packet.ClosePacket;
import push.packet.ConnectPacket;
import push.packet.HeartBeatPacket;
import push.packet.HttpPushMsgPacket;
import push.packet.LoginPacket;
import push.packet.Packet;
import push.packet.PushMsgPacket;
import push.packet.ServerInfo;

/**
 * Codec of the push client: the length prefix of its socket packets, the server's replies on the
 * socket and over HTTP, the pushed message data, and the HTTP calls themselves.
 * <p>
 * A socket packet is a length prefix, then a flag byte, a message type and a sequence byte, then the
 * body. The prefix's first byte holds in its top two bits how many bytes the prefix has (one to
 * four) and in its low six bits the high bits of the length; the other prefix bytes follow big-endian.
 * A string in a body is such a length prefix and its bytes; a number is big-endian of a fixed width.
 * Replies from the server, by message type: 13 auth, 15 login, 17 heartbeat, 19 pushed message,
 * 20 close, 23 click feedback, 25 connect.
 */
public final class CodecUtil {

    public static final int TYPE_AUTH = 13;
    public static final int TYPE_LOGIN = 15;
    public static final int TYPE_HEARTBEAT = 17;
    public static final int TYPE_PUSH_MSG = 19;
    public static final int TYPE_CLOSE = 20;
    public static final int TYPE_CLICK = 23;
    public static final int TYPE_CONNECT = 25;

    /** The cipher of the current socket connection, set by its key exchange. */
    public static Rc4Cipher rc4Cipher;

    public static Context context;

    /** Called by a receiving service of the app as it is created. */
    public static void attach(Context c) {
        context = c.getApplicationContext() != null ? c.getApplicationContext() : c;
    }

    /** Called by the push service as it is created. */
    public static void init(Context c) {
        attach(c);
    }

    /** The app's versionName, as the in-app web pages send it in their user agent; empty if unknown. */
    public static String getVersionName() {
        try {
            Context c = context != null ? context : BaseApp.getBaseInstance();
            String name = c.getPackageManager().getPackageInfo(c.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (Exception e) {
            return "";
        }
    }

    /** MD5 of the UTF-8 bytes, in lower-case hex (32 characters). */
    public static String hashString(String value) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(value.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException | IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The length prefix for a length; the inverse of Connection.sizeLengthOf and decodeNumber. */
    public static byte[] encodeLength(int length) {
        int size = length < (1 << 6) ? 1 : length < (1 << 14) ? 2 : length < (1 << 22) ? 3 : 4;
        byte[] bytes = new byte[size];
        for (int i = 0; i < size; i++) {
            bytes[i] = (byte) ((length >> ((size - 1 - i) * 8)) & 0xff);
        }
        bytes[0] = (byte) ((bytes[0] & 0x3f) | ((size - 1) << 6));
        return bytes;
    }

    /** Decodes a reply packet of the server; an unknown type or a short body throws PushException. */
    public static Packet decode(push.net.Packet raw) throws PushException {
        if (raw == null || raw.getBody() == null) {
            throw new PushException();
        }
        Reader in = new Reader(raw.getBody());
        try {
            switch (raw.getType()) {
                case TYPE_CONNECT: {
                    ConnectPacket p = new ConnectPacket();
                    p.result = in.number(1);
                    p.needAuth = in.number(1);
                    p.serverIp = in.string();
                    p.serverPort = in.number(2);
                    p.close = in.number(1);
                    return p;
                }
                case TYPE_AUTH: {
                    AuthPacket p = new AuthPacket();
                    p.result = in.number(1);
                    p.aid = in.string();
                    p.gatewayIp = in.string();
                    p.gatewayPort = in.number(2);
                    p.close = in.number(1);
                    return p;
                }
                case TYPE_LOGIN: {
                    LoginPacket p = new LoginPacket();
                    p.result = in.number(1);
                    return p;
                }
                case TYPE_HEARTBEAT: {
                    HeartBeatPacket p = new HeartBeatPacket();
                    p.heartBeatTime = in.number(2);
                    return p;
                }
                case TYPE_PUSH_MSG: {
                    PushMsgPacket p = new PushMsgPacket();
                    p.msgId = in.string();
                    p.msgData = in.string();
                    p.feedBack = in.number(1);
                    return p;
                }
                case TYPE_CLOSE: {
                    ClosePacket p = new ClosePacket();
                    p.closeWait = in.number(2);
                    p.reconnectWait = in.number(4);
                    p.reason = in.number(1);
                    return p;
                }
                case TYPE_CLICK: {
                    ClickMsgPacket p = new ClickMsgPacket();
                    p.result = in.number(1);
                    p.msgId = in.string();
                    return p;
                }
                default:
                    throw new PushException();
            }
        } catch (IndexOutOfBoundsException e) {
            throw new PushException();
        }
    }

    /** Reads a body in the order the packet builder writes it. */
    public static final class Reader {
        public final byte[] data;
        public int pos;

        public Reader(byte[] data) {
            this.data = data;
        }

        /** A big-endian number of the given width; four bytes read as a signed int. */
        public int number(int width) {
            int value = 0;
            for (int i = 0; i < width; i++) {
                value = (value << 8) | (data[pos++] & 0xff);
            }
            return value;
        }

        public String string() {
            int size = ((data[pos] & 0xc0) >> 6) + 1;
            int length = data[pos] & 0x3f;
            for (int i = 1; i < size; i++) {
                length = (length << 8) | (data[pos + i] & 0xff);
            }
            pos += size;
            String s = new String(data, pos, length);
            pos += length;
            return s;
        }
    }

    /**
     * The data of a pushed message, a JSON object: "appid" (the app it is for), "mps" (what the
     * push service shows itself: type, title, content, url, icon_url, click_url, deep_link,
     * button_text, pkg_name, flag, start_time, end_time, extra), "acts" (a list of {"name",
     * "actions"}) and "extra" (strings handed on with it; "handle_by_app" "1" passes the message to
     * the app, else "cmd" picks how the push service shows it itself: 1 notification, 2 dialog).
     * The raw data stays in packetId, the message id in message.
     */
    public static PushDataPacket decodePacket(String msgId, String msgData) throws JSONException {
        JSONObject json = new JSONObject(msgData);
        PushDataPacket packet = new PushDataPacket();
        packet.message = msgId;
        packet.packetId = msgData;
        packet.msgType = json.optInt("appid");
        JSONObject mps = json.optJSONObject("mps");
        if (mps != null) {
            MPS m = new MPS();
            m.type = mps.optInt("type");
            m.title = mps.optString("title", null);
            m.content = mps.optString("content", null);
            m.url = mps.optString("url", null);
            m.iconUrl = mps.optString("icon_url", null);
            m.clickUrl = mps.optString("click_url", null);
            m.deepLink = mps.optString("deep_link", null);
            m.buttonText = mps.optString("button_text", null);
            m.pkgName = mps.optString("pkg_name", null);
            m.flag = mps.optInt("flag");
            m.startTime = mps.optString("start_time", null);
            m.endTime = mps.optString("end_time", null);
            m.extra = mps.optString("extra", null);
            packet.mps = m;
        }
        JSONArray acts = json.optJSONArray("acts");
        for (int i = 0; acts != null && i < acts.length(); i++) {
            JSONObject act = acts.getJSONObject(i);
            ACTS a = new ACTS();
            a.name = act.optString("name");
            JSONArray actions = act.optJSONArray("actions");
            for (int j = 0; actions != null && j < actions.length(); j++) {
                a.actions.add(actions.getString(j));
            }
            packet.actionList.add(a);
        }
        JSONObject extra = json.optJSONObject("extra");
        if (extra != null) {
            for (Iterator<String> keys = extra.keys(); keys.hasNext(); ) {
                String key = keys.next();
                packet.extras.putString(key, extra.optString(key));
            }
        }
        return packet;
    }

    /** What the push service shows itself of a message, or null when it has nothing to show. */
    public static MPS decode(Context context, PushDataPacket packet) {
        return packet == null ? null : packet.mps;
    }

    public static HttpURLConnection openConnection(String url, boolean doOutput, Map<String, String> headers,
                                                   int readTimeout, int connectTimeout) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setReadTimeout(readTimeout);
        conn.setConnectTimeout(connectTimeout);
        if (doOutput) {
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
        }
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                conn.setRequestProperty(header.getKey(), header.getValue());
            }
        }
        return conn;
    }

    /** Posts the params URL-encoded and returns the reply's body. */
    public static String postForm(String url, Bundle params, Context context) throws IOException {
        StringBuilder body = new StringBuilder();
        for (String key : params.keySet()) {
            if (body.length() > 0) {
                body.append('&');
            }
            String value = params.getString(key);
            body.append(URLEncoder.encode(key, "UTF-8")).append('=')
                    .append(URLEncoder.encode(value == null ? "" : value, "UTF-8"));
        }
        return send(url, "application/x-www-form-urlencoded", body.toString());
    }

    /** Posts the params as multipart form data and returns the reply's body. */
    public static String post(String url, Bundle params, Context context) throws IOException {
        String mark = "----PushBoundary" + System.currentTimeMillis();
        String body = "--" + mark + "\r\n" + AuthMission.buildMultipartBody(params, mark);
        return send(url, "multipart/form-data; boundary=" + mark, body);
    }

    public static String send(String url, String contentType, String body) throws IOException {
        HttpURLConnection conn = openConnection(url, true, null, 20000, 20000);
        conn.setRequestProperty("Content-Type", contentType);
        try {
            OutputStream out = conn.getOutputStream();
            out.write(body.getBytes("UTF-8"));
            out.close();
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + conn.getResponseCode());
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) != -1; ) {
                bytes.write(buf, 0, n);
            }
            in.close();
            return bytes.toString("UTF-8");
        } finally {
            conn.disconnect();
        }
    }

    /** Throws when the reply reports an error ("error_code" and "error"). */
    public static void checkResponse(String response) throws PushException {
        try {
            JSONObject json = new JSONObject(response);
            if (json.has("error_code")) {
                ServerInfo error = new ServerInfo();
                error.host = json.optString("error_code");
                error.port = json.optString("error");
                throw new PushException(error);
            }
        } catch (JSONException e) {
            throw new PushException();
        }
    }

    public static final class Response {
        public int code;
    }

    public static Response parseResponse(String response) throws PushException {
        try {
            Response r = new Response();
            r.code = new JSONObject(response).getInt("code");
            return r;
        } catch (JSONException e) {
            throw new PushException();
        }
    }

    /**
     * The reply of the HTTP poll: "result", "code", "msg", "dext", "aid", "reconnect_wait",
     * "connect_type" and "msgs", a list of {"msgid", "msgdata", "feedback"}.
     */
    public static HttpPushMsgPacket parseMsgPacket(String response) throws PushException {
        try {
            JSONObject json = new JSONObject(response);
            HttpPushMsgPacket packet = new HttpPushMsgPacket();
            packet.result = json.getInt("result");
            packet.code = json.optInt("code");
            packet.msg = json.optString("msg", null);
            packet.dext = json.optString("dext", null);
            packet.aid = json.optString("aid", null);
            packet.reconnectWait = json.optInt("reconnect_wait");
            packet.connectType = json.optInt("connect_type");
            JSONArray msgs = json.optJSONArray("msgs");
            for (int i = 0; msgs != null && i < msgs.length(); i++) {
                JSONObject m = msgs.getJSONObject(i);
                PushMsgPacket p = new PushMsgPacket();
                p.msgId = m.optString("msgid");
                p.msgData = m.optString("msgdata");
                p.feedBack = m.optInt("feedback");
                packet.messages.add(p);
            }
            packet.messageCount = packet.messages.size();
            return packet;
        } catch (JSONException e) {
            throw new PushException();
        }
    }
}
