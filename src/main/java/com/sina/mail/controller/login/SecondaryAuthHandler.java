/*
 * Handles the page's secondary-auth result call by reading the "action" field from the JSON string
 * it sends. "success" sets RESULT_OK and finishes the check screen. Anything else shows the
 * failure toast.
 */
package com.sina.mail.controller.login;

import android.app.Activity;
import android.widget.Toast;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.sina.mail.free.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The page's "onSecondaryAuthResult" call: action "success" closes the check with RESULT_OK, any
 * other answer says that the check failed.
 */
public final class SecondaryAuthHandler implements BridgeHandler {

    public final NetSafeCheckWebActivity activity;

    public SecondaryAuthHandler(NetSafeCheckWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handler(String data, CallBackFunction function) {
        // Calls that arrive after the screen is finishing or destroyed are ignored, so nothing is
        // set or shown on a closing activity.
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        // Stays empty when the data is not valid JSON or has no "action" field, which leads to the
        // failure toast.
        String action = "";
        try {
            JSONObject json = new JSONObject(data);
            if (json.has("action")) {
                action = json.getString("action");
            }
        } catch (JSONException ignored) {
        }
        if (action.equals("success")) {
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        } else {
            Toast.makeText(activity, R.string.secondary_auth_fail, Toast.LENGTH_SHORT).show();
        }
    }
}
