/*
 * Background task that checks at most once an hour whether client logging should be on. It posts
 * identifiers from PushPrefs to a remote endpoint and sets the loggable flag from the response
 * code. I/O failures go to NetLogger.reportException. Push exceptions are written as a log record
 * by a LockedWriteTask on the logger's executor.
 */
package app.push.client;

import android.content.SharedPreferences;
import android.os.Bundle;

import java.io.IOException;

import app.mail.net.CodecUtil;

public class LoggableChecker implements Runnable {

    public final NetLogger service;

    public LoggableChecker(NetLogger service) {
        this.service = service;
    }

    @Override
    public void run() {

        try {
            long last = service.settings.prefs.getLong(
                    "key.last.check.loggable.time", 0);
            long now = System.currentTimeMillis();
            // Checks at most once an hour
            if (Math.abs(now - last) < 3600000L) {
                return;
            }

            Bundle postParams = new Bundle();
            postParams.putString("gdid", service.settings.getGdid());
            postParams.putString("ua", service.settings.getUserAgent());
            postParams.putString("app_id", service.settings.getAppId());
            postParams.putString("wm", service.settings.prefs.getString("key.wm", ""));
            postParams.putString("from", service.settings.prefs.getString("key.from", ""));

            String url = "http://api.pushservice.example/2/push/log_get";
            String response = CodecUtil.postForm(url, postParams, service.context);
            CodecUtil.checkResponse(response);

            // Code 0 turns logging off and 1 turns it on; any other code leaves the flag
            // unchanged, but the check time is still recorded.
            int code = CodecUtil.parseResponse(response).code;
            if (0 == code) { // 关闭
                service.settings.setClientLoggable(false);
            } else if (1 == code) { // 开启
                service.settings.setClientLoggable(true);
            }
            PushPrefs settings = service.settings;
            long currentTimeMillis = System.currentTimeMillis();
            SharedPreferences.Editor editor = settings.prefs.edit();
            // The time is stored only after a successful round trip. After an exception nothing is
            // stored, so the next run tries again without waiting an hour.
            editor.putLong("key.last.check.loggable.time", currentTimeMillis);
            editor.commit();

        } catch (IOException e) {
            e.printStackTrace();
            service.reportException(e, "http://api.pushservice.example/2/push/log_get");
        } catch (com.sina.push.spns.exception.PushException e) {
            // The record fields are "14", the NetLogger class name, the method name and the
            // exception text.
            String[] params = new String[]{String.valueOf(14),
                    NetLogger.class.getName(), "checkLoggable",
                    e.toString()};
            service.executor.submit(new LockedWriteTask(service, params));
            e.printStackTrace();
        }

    }
}
