/*
 * Click handler that selects icon option 2, the option that AppIconApplyClickListener gates behind
 * a paid account.
 */
package com.sina.mail.newcore.setting;

import android.view.View;

public final class AppIconTwoClickListener implements View.OnClickListener {

    public final AppIconChangeActivity activity;

    public AppIconTwoClickListener(AppIconChangeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.selectOption(2);
    }
}
