/*
 * Stand-in for the Weibo SDK (old 4.x API), the maker's own SDK that no registry serves in this
 * form; sign-in and sharing are not rebuilt: the Weibo app is reached by intent, as a phone would
 * hand it over, and its answer comes back through onActivityResult.
 */
package com.sina.weibo.sdk.share;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;

import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.api.WeiboMultiMessage;

/**
 * Hands a text or a local image to the Weibo app; its answer (an int "errCode": 0 shared, 1
 * cancelled, else failed) comes back through doResultIntent.
 */
public class WbShareHandler {
    public static final String ACTION_SHARE = "com.sina.weibo.action.SHARE";

    private final Activity activity;
    private int progressColor;

    public WbShareHandler(Activity activity) {
        this.activity = activity;
    }

    public boolean registerApp() {
        return WbSdk.isWbInstall(activity);
    }

    public void setProgressColor(int color) {
        progressColor = color;
    }

    public void shareMessage(WeiboMultiMessage message, boolean clientOnly) {
        Intent intent = new Intent(ACTION_SHARE).setPackage(WbSdk.WEIBO_PACKAGE);
        if (message.textObject != null) intent.putExtra(Intent.EXTRA_TEXT, message.textObject.text);
        if (message.imageObject != null) intent.putExtra("imagePath", message.imageObject.imagePath);
        try {
            activity.startActivityForResult(intent, 0);
        } catch (ActivityNotFoundException ignored) {
            // no Weibo app: nothing is shared, and no answer comes
        }
    }

    public void doResultIntent(Intent data, WbShareCallback callback) {
        if (data == null) return;
        int errCode = data.getIntExtra("errCode", -1);
        if (errCode == 0) callback.onWbShareSuccess();
        else if (errCode == 1) callback.onWbShareCancel();
        else callback.onWbShareFail();
    }
}
