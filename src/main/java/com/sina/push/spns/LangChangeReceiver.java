/*
 * Listens for configuration changes and, when the language reported by AuthMission differs from
 * the one stored under key.lang, logs it and saves the new value so the stored language tracks the
 * system setting.
 */
package com.sina.push.spns;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import app.push.client.Logger;
import app.push.client.PushPrefs;
import app.push.client.AuthMission;

/**
 * @ClassName: LangChangeReceiver SDK 检测系统语言变化并记录
 */
public class LangChangeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (intent.getAction() == null) {
            return;
        }
        // Only configuration-change broadcasts are handled. A null current language or an
        // unchanged one leaves the stored value alone, and a first run with nothing stored (null)
        // counts as a change.
        if (action.equals(Intent.ACTION_CONFIGURATION_CHANGED)) {
            PushPrefs pushPrefs = PushPrefs.getInstance(context);
            SharedPreferences prefs2 = pushPrefs.context.getSharedPreferences("sina_push_spns_pref", Context.MODE_PRIVATE);
            String oldLang = prefs2.getString("key.lang", null);
            String currentLang = AuthMission.getLanguage(context);
            if (currentLang != null && !currentLang.equals(oldLang)) {
                Logger.debug("LangChangeReceiver lang:" + currentLang);
                SharedPreferences.Editor localEditor = pushPrefs.prefs.edit();
                localEditor.putString("key.lang", currentLang);
                localEditor.commit();
            }
        }
    }

}
