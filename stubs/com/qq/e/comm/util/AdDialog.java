// Stand-in for the GDT (Tencent ads) SDK, which no registry serves: the full-screen window in
// which the stand-in shows an interstitial or reward ad (the placeholder view).
package com.qq.e.comm.util;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

public final class AdDialog {
    private AdDialog() {
    }

    /** Shows the placeholder; a tap on it calls onClick, closing the window calls onClose. */
    public static Dialog show(Context context, Runnable onClick, Runnable onClose) {
        Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        View ad = AdPlaceholder.create(context);
        ad.setOnClickListener(v -> onClick.run());
        dialog.setContentView(ad);
        dialog.setOnDismissListener(d -> onClose.run());
        dialog.show();
        return dialog;
    }
}
