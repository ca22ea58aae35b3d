// Stand-in for the GroMore (bytedance "msdk") ad mediation SDK, which no registry serves: the plain placeholder ad view (a solid
// shape with the word "Ad") that its ads show, the window that interstitials open in, and the
// no-fill rule (an empty placement id gets no ad).
package com.bytedance.msdk.api.v2;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.bytedance.msdk.api.AdError;

public final class GMPlaceholder {
    private GMPlaceholder() {
    }

    public static TextView create(Context context) {
        TextView view = new TextView(context);
        view.setText("Ad");
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.WHITE);
        view.setTextSize(24);
        view.setBackgroundColor(Color.rgb(0x6A, 0x1B, 0x9A));
        view.setMinimumHeight(200);
        return view;
    }

    public static AdError noFill(String placementId) {
        return placementId == null || placementId.isEmpty() ? new AdError(40001, "no ad for an empty placement id") : null;
    }

    public static Dialog showWindow(Context context, Runnable onClick, Runnable onClose) {
        Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        View ad = create(context);
        ad.setOnClickListener(v -> onClick.run());
        dialog.setContentView(ad);
        dialog.setOnDismissListener(d -> onClose.run());
        dialog.show();
        return dialog;
    }
}
