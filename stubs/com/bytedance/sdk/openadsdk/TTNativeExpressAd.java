// Stand-in for the Pangle (bytedance "openadsdk") ad SDK, which no registry serves: an express (ready-made) ad, used for
// interstitials. render() reports render success with the placeholder view;
// showInteractionExpressAd opens it in a window (show); a tap reports clicked and closing the
// window reports dismiss.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class TTNativeExpressAd {
    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    public interface AdInteractionListener extends ExpressAdInteractionListener {
        void onAdDismiss();
    }

    private final View view;
    private ExpressAdInteractionListener listener;
    private Dialog dialog;

    TTNativeExpressAd(Context context) {
        view = AdPlaceholder.create(context);
    }

    public View getExpressAdView() {
        return view;
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    public void render() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) listener.onRenderSuccess(view, 300f, 300f);
        });
    }

    public void showInteractionExpressAd(Activity activity) {
        if (dialog != null || activity == null || activity.isFinishing()) {
            return;
        }
        dialog = AdPlaceholder.showWindow(activity, () -> {
            if (listener != null) listener.onAdClicked(view, 3);
        }, () -> {
            if (listener instanceof AdInteractionListener) ((AdInteractionListener) listener).onAdDismiss();
        });
        if (listener != null) listener.onAdShow(view, 3);
    }

    public void destroy() {
        if (dialog != null && dialog.isShowing()) {
            dialog.setOnDismissListener(null);
            dialog.dismiss();
        }
    }
}
