// Stand-in for the Beizi ad SDK ("fusion"), which no registry serves: the plain placeholder ad view (a solid shape
// with the word "Ad") that its ads show, the window interstitials open in, and the no-fill rule
// (an empty ad space id gets no ad).
package com.beizi.fusion;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

final class AdPlaceholder {
    static final int NO_FILL = 9999;

    private AdPlaceholder() {
    }

    static TextView create(Context context) {
        TextView view = new TextView(context);
        view.setText("Ad");
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.WHITE);
        view.setTextSize(24);
        view.setBackgroundColor(Color.rgb(0xEF, 0x6C, 0x00));
        view.setMinimumHeight(200);
        return view;
    }

    static boolean noFill(String spaceId) {
        return spaceId == null || spaceId.isEmpty();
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
