/*
 * Turns a view click into the activity's own back-press handling, so the control acts like the
 * back key.
 */
package com.sina.mail.controller.paidservices.fpluscenter;

import android.view.View;

public final class BackClickListener implements View.OnClickListener {

    public final FPlusCenterActivity activity;

    public BackClickListener(FPlusCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
