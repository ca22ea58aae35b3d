/*
 * Observer that copies a Boolean close-mode value onto the unfreeze activity and switches its
 * toolbar navigation icon to the close drawable when the value is true.
 */
package app.unfreeze;

import androidx.lifecycle.Observer;

import com.sina.mail.controller.unfreeze.UnfreezeActivity;
import com.sina.mail.free.R;

public final class UnfreezeStateObserver implements Observer {
    public final UnfreezeActivity activity;

    public UnfreezeStateObserver(UnfreezeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object obj) {
        Boolean closeMode = (Boolean) obj;
        // A false value only clears the flag; the icon is not reset.
        if (closeMode) {
            activity.toolbar.setNavigationIcon(R.drawable.ic_close_white);
        }
        activity.closeMode = closeMode;
    }
}
