// Stand-in for the Meishu ad mediation SDK, which no registry serves: the plain placeholder ad view (a solid
// shape with the word "Ad") that its ads show, the window reward videos open in, and the no-fill
// rule (a slot without a pid gets no ad).
package com.meishu.sdk.core.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.meishu.sdk.core.ad.MsAdSlot;

public final class Placeholder {
    private Placeholder() {
    }

    public static TextView create(Context context) {
        TextView view = new TextView(context);
        view.setText("Ad");
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.WHITE);
        view.setTextSize(24);
        view.setBackgroundColor(Color.rgb(0xC6, 0x28, 0x28));
        view.setMinimumHeight(200);
        return view;
    }

    public static AdErrorInfo noFill(MsAdSlot slot) {
        return slot == null || slot.getPid() == null || slot.getPid().isEmpty() ? new AdErrorInfo(-1, "no ad for an empty pid") : null;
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
