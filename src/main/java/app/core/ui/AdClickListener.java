/*
 * A single shared click listener reached through the static instance field; onClick reads the
 * default ad type and whether the clicked view's context is an SMBaseActivity.
 */
package app.core.ui;

import android.view.View;

import com.sina.mail.adapter.TTAdViewHolder;
import com.sina.mail.controller.SMBaseActivity;

public final class AdClickListener implements View.OnClickListener {
    public static final AdClickListener instance = new AdClickListener();

    @Override
    public final void onClick(View v) {
        int adType = TTAdViewHolder.ADTYPE_DEFAULT;
        boolean inBaseActivity = v.getContext() instanceof SMBaseActivity;
    }
}
