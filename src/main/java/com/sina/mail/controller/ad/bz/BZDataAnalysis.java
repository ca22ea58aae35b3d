package com.sina.mail.controller.ad.bz;

import com.beizi.ad.internal.f.c_2;
import com.google.gson.Gson;

import org.json.JSONObject;

/**
 * Reads the response data of a BeiZi v2 splash ad into the report.
 */
public class BZDataAnalysis {
    public static void _sr_V2(JSONObject json, c_2 response) throws Exception {
        if (response != null) {
            json.put("response", new JSONObject(new Gson().toJson(response)));
        }
    }
}
