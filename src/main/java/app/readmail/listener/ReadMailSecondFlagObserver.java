/*
 * Observes the second flag and keeps the flag indicator in sync. The indicator shows while either
 * flag is true and hides only when both are false.
 */
package app.readmail.listener;

import androidx.lifecycle.Observer;

import com.sina.mail.controller.readmail.ReadMailActivity;

import kotlin.jvm.internal.Intrinsics;

public final class ReadMailSecondFlagObserver implements Observer {
    public final ReadMailActivity activity;

    @Override
    public final void onChanged(Object value) {
        Boolean flag = (Boolean) value;
        // Values equal to the stored secondFlag are ignored. The stored value is updated only
        // after the indicator has been set.
        if (!Intrinsics.areEqual(flag, this.activity.secondFlag)) {
            if (!flag && !this.activity.firstFlag) {
                this.activity.showFlagIndicator(false);
            } else {
                this.activity.showFlagIndicator(true);
            }
            this.activity.secondFlag = flag;
        }
    }

    public ReadMailSecondFlagObserver(ReadMailActivity readMailActivity) {
        this.activity = readMailActivity;
    }
}
