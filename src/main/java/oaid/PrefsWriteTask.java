/*
 * Writes one string preference through PrefsStore's SharedPreferences when run, so the write can
 * be handed to an executor; apply() saves asynchronously, and any exception is logged with key and
 * value instead of being thrown.
 */
package oaid;

import android.content.SharedPreferences;
import android.util.Log;

public final class PrefsWriteTask implements Runnable {

    public final PrefsStore store;

    public final String value;

    public final String key;

    public PrefsWriteTask(PrefsStore prefsStore, String key, String value) {
        this.store = prefsStore;
        this.key = key;
        this.value = value;
    }

    @Override
    public final void run() {
        try {
            SharedPreferences.Editor edit = this.store.preferences.edit();
            edit.putString(key, value);
            edit.apply();
        } catch (Exception e) {
            PrefsStore prefsStore = PrefsStore.instance;
            Log.e("f", "putString异常 key" + key + " value:" + value);
        }
    }
}
