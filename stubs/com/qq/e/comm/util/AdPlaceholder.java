// Stand-in for the GDT (Tencent ads) SDK, which no registry serves: the plain placeholder ad view
// (a solid shape with the word "Ad") that every stand-in ad shows, and the no-fill rule.
package com.qq.e.comm.util;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

public final class AdPlaceholder {
    public static final int NO_FILL = 5004;

    private AdPlaceholder() {
    }

    public static TextView create(Context context) {
        TextView view = new TextView(context);
        view.setText("Ad");
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.WHITE);
        view.setTextSize(24);
        view.setBackgroundColor(Color.rgb(0x2E, 0x7D, 0x32));
        view.setMinimumHeight(200);
        return view;
    }

    /** A placement without an id gets no ad, as the real service answers an unknown placement. */
    public static AdError noFill(String posId) {
        return posId == null || posId.isEmpty() ? new AdError(NO_FILL, "no ad for an empty placement id") : null;
    }
}
