/*
 * Tints the header day/night button. In night mode it uses the theme's primary text color;
 * otherwise it uses the star color resource. The mode is fixed at construction, so each switch
 * needs a new instance.
 */
package app.readmail.listener;

import android.content.res.ColorStateList;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;

import com.sina.mail.controller.readmail.ReadMailActivity;
import com.sina.mail.free.R;

import com.sina.lib.common.ext.ResourcesExtKtKt;

public final class ReadMailDayNightTintRunnable implements Runnable {
    public final ReadMailActivity activity;
    public final boolean nightMode;

    @Override
    public final void run() {
        // setImageTintList replaces any earlier tint, so running the other mode's instance fully
        // swaps the color.
        ImageViewCompat.setImageTintList(
                (AppCompatImageView) this.activity.findViewById(com.sina.mail.R.id.btnReadMailHeaderDayNight),
                ColorStateList.valueOf(this.nightMode
                        ? ResourcesExtKtKt.getThemeColor(this.activity, android.R.attr.textColorPrimary)
                        : ContextCompat.getColor(this.activity, R.color.sm_star)));
    }

    public ReadMailDayNightTintRunnable(ReadMailActivity readMailActivity, boolean nightMode) {
        this.activity = readMailActivity;
        this.nightMode = nightMode;
    }
}
