/*
 * Holds push and notification settings in public fields and turns them into JSON strings with
 * Gson, each tagged with type "minfo". One string carries device-wide push tokens, one a single
 * account's notification flags, and one a device registration. Each call builds a fresh HashMap,
 * so JSON key order follows HashMap iteration and is not fixed.
 */
package com.sina.mail.model.dvo;

import androidx.annotation.NonNull;

import com.google.gson.Gson;

import java.util.HashMap;

public class SMSetupSettings {
    public String spnsToken = "";
    public String hw_token = "";
    public String mi_token = "";
    public String oppo_token = "";
    public String vivo_token = "";
    public String honor_token = "";
    public String email;
    public boolean noticeEnabled;
    public boolean noticeMode;
    public boolean inboxOnly;

    /**
     * Booleans go out as 1 or 0, except sinapush, which is always the JSON literal true; the six
     * token fields default to "".
     */
    public String encodeGlobalSetting() {
        HashMap<String, Object> dict = new HashMap<>();
        dict.put("type","minfo");
        dict.put("notice_enable",noticeEnabled?1:0);
        dict.put("sinapush", true);
        dict.put("spns_token", spnsToken);
        dict.put("hw_token", hw_token);
        dict.put("mi_token", mi_token);
        dict.put("oppo_token", oppo_token);
        dict.put("vivo_token", vivo_token);
        dict.put("honor_token", honor_token);

        return new Gson().toJson(dict);
    }

    public String encodeAccountSetting() {
        HashMap<String, Object> dict = new HashMap<>();
        dict.put("type","minfo");
        dict.put("userid",email);
        dict.put("notice_enable",noticeEnabled?1:0);
        dict.put("notice_mode",noticeMode?1:0);
        dict.put("inbox_only",inboxOnly?1:0);
        return new Gson().toJson(dict);
    }

    @NonNull
    public String encodeRegistDevice(String udid) {
        HashMap<String, Object> dict = new HashMap<>();
        dict.put("type","minfo");
        dict.put("udid",udid);
        return new Gson().toJson(dict);
    }
}
