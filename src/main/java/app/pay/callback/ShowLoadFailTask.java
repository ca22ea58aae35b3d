/*
 * When run, shows a toast with the data_load_fail string resource, read from the activity's
 * resources at run time.
 */
package app.pay.callback;

import com.sina.mail.controller.pay.base.BaseWebViewPayActivity;
import com.sina.mail.free.R;

public final class ShowLoadFailTask implements Runnable {
    public final BaseWebViewPayActivity activity;

    public ShowLoadFailTask(BaseWebViewPayActivity baseWebViewPayActivity) {
        this.activity = baseWebViewPayActivity;
    }

    @Override
    public final void run() {
        activity.showToast(activity.getString(R.string.data_load_fail));
    }
}
