/*
 * Bridge handler for a secondary-authentication web page. The page sends JSON data. An "action" of
 * "success" completes the SecondaryAuthMission with success and closes the web view activity. Any
 * other action, or none, sets a failure message and completes it with failure. If the host
 * activity is finishing or destroyed, the mission completes with failure without parsing.
 * Malformed JSON is thrown on unchanged.
 */
package account.task;

import android.content.Context;

import com.sina.lib.common.util.SMLogger;
import com.sina.mail.controller.CommonWebViewActivity;
import com.sina.mail.controller.CommonWebViewManager;
import com.sina.mail.controller.SMBaseActivity;
import com.sina.mail.free.R;
import com.sina.mail.model.dvo.SMException;

import org.json.JSONException;
import org.json.JSONObject;

public final class SecondaryAuthCallback implements com.github.lzyzsd.jsbridge.BridgeHandler {
    public final SMBaseActivity activity;
    public final SecondaryAuthMission secondaryAuth;

    @Override
    public final void handler(String data, com.github.lzyzsd.jsbridge.CallBackFunction function) {
        try {
            // Does no parsing and no UI work once the activity is going away.
            if (!activity.isFinishing() && !activity.isDestroyed()) {
                JSONObject jSONObject = new JSONObject(data);
                // A missing "action" key reads as an empty string, which leads to the failure
                // path.
                String action = jSONObject.has("action") ? jSONObject.getString("action") : "";
                SMLogger.getInstance().logDebug("AuthSecondary", "action: " + action);
                if (action.equals("success")) {
                    Context attachContext = CommonWebViewManager.INSTANCE.getAttachContext();
                    // Success counts only when the attached context is the web view activity.
                    // Otherwise the mission fails without any failure info.
                    if (attachContext == null || !(attachContext instanceof CommonWebViewActivity)) {
                        secondaryAuth.missionCompleted(false);
                        return;
                    } else {
                        secondaryAuth.missionCompleted(true);
                        ((CommonWebViewActivity) attachContext).onBackPressed();
                        return;
                    }
                }
                // Reached by any action other than "success", including an empty one.
                secondaryAuth.setFailureInfo(SMException.generateException(SMException.ERROR_TRIGGER, activity.getString(R.string.secondary_auth_fail), true));
                secondaryAuth.missionCompleted(false);
                return;
            }
            SMLogger.getInstance().logDebug("AuthSecondary", "isDestroyed return -> data: " + data);
            secondaryAuth.missionCompleted(false);
        } catch (JSONException e) {
            // Malformed data makes the JSONException escape the handler, and the mission is not
            // completed.
            throw SecondaryAuthCallback.<RuntimeException>rethrowUnchecked(e);
        }
    }

    public SecondaryAuthCallback(SMBaseActivity sMBaseActivity, SecondaryAuthMission secondaryAuthMission) {
        this.activity = sMBaseActivity;
        this.secondaryAuth = secondaryAuthMission;
    }

    // Rethrows a checked exception as is, without declaring or wrapping it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // Generic erasure makes the cast unchecked, so the original exception is thrown unchanged.
        // The RuntimeException return type only lets callers write "throw".
        throw (T) thrown;
    }
}
