// Stand-in for the pelravik (YD) ad mediation SDK, which no registry serves: what every loaded ad
// holds, and the plain placeholder view (a solid shape with the word "Ad") that its ads show.
package com.pelravik.mediationsdk.ad.data;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

public class AdInfo {
    private final String posId;

    public AdInfo(String posId) {
        this.posId = posId;
    }

    public String getPosId() {
        return posId;
    }

    public String getPlatform() {
        return "pelravik";
    }

    public double getECPM() {
        return 0;
    }

    public static TextView placeholder(Context context) {
        TextView view = new TextView(context);
        view.setText("Ad");
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.WHITE);
        view.setTextSize(24);
        view.setBackgroundColor(Color.rgb(0x15, 0x65, 0xC0));
        view.setMinimumHeight(200);
        return view;
    }
}
