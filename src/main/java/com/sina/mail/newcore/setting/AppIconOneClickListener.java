/*
 * Click handler that selects icon option 1 on its AppIconChangeActivity through selectOption; it
 * holds no other state.
 */
package com.sina.mail.newcore.setting;

import android.view.View;

public final class AppIconOneClickListener implements View.OnClickListener {

    public final AppIconChangeActivity activity;

    public AppIconOneClickListener(AppIconChangeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.selectOption(1);
    }
}
