// Stand-in for the Pangle (bytedance "openadsdk") ad SDK, which no registry serves: the plain
// placeholder ad view (a solid shape with the word "Ad") that its ads show, the window that full
// screen ads open in, and the no-fill rule (a slot without a code id gets no ad).
package com.bytedance.sdk.openadsdk;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

final class AdPlaceholder {
    static final int NO_FILL = 20001;

    private AdPlaceholder() {
    }

    static TextView create(Context context) {
        TextView view = new TextView(context);
        view.setText("Ad");
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.WHITE);
        view.setTextSize(24);
        view.setBackgroundColor(Color.rgb(0x15, 0x65, 0xC0));
        view.setMinimumHeight(200);
        return view;
    }

    static boolean noFill(AdSlot slot) {
        return slot == null || slot.getCodeId() == null || slot.getCodeId().isEmpty();
    }

    static Dialog showWindow(Context context, Runnable onClick, Runnable onClose) {
        Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        View ad = create(context);
        ad.setOnClickListener(v -> onClick.run());
        dialog.setContentView(ad);
        dialog.setOnDismissListener(d -> onClose.run());
        dialog.show();
        return dialog;
    }
}
