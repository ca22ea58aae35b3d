/*
 * Takes the initial pair of flag values and stores them on the activity. It shows the indicator
 * when either flag is set, and only then starts observing each flag for later changes.
 */
package app.readmail.listener;

import androidx.lifecycle.Observer;

import com.sina.mail.controller.readmail.ReadMailActivity;

import kotlin.Pair;

public final class ReadMailInitObserver implements Observer {
    public final ReadMailActivity activity;

    @Override
    public final void onChanged(Object value) {
        Pair pair = (Pair) value;
        ReadMailActivity activity = this.activity;
        activity.firstFlag = (Boolean) pair.getFirst();
        activity.secondFlag = (Boolean) pair.getSecond();
        if (activity.firstFlag || activity.secondFlag) {
            activity.showFlagIndicator(true);
        }
        // Observers are registered after the fields are set, so each flag observer compares
        // against these initial values and ignores an unchanged first emission.
        activity.getFlagViewModel().getFirstFlag().observe(activity, new ReadMailFirstFlagObserver(activity));
        activity.getFlagViewModel().getSecondFlag().observe(activity, new ReadMailSecondFlagObserver(activity));
    }

    public ReadMailInitObserver(ReadMailActivity readMailActivity) {
        this.activity = readMailActivity;
    }
}
