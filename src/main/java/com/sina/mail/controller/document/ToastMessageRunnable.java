/*
 * Runnable that shows a reader message as a toast on the given activity.
 */
package com.sina.mail.controller.document;

import com.bifan.txtreaderlib.bean.TxtMsg;
import com.sina.mail.controller.SMBaseActivity;

public final class ToastMessageRunnable implements Runnable {
    public final SMBaseActivity activity;
    public final TxtMsg message;

    public ToastMessageRunnable(SMBaseActivity activity, TxtMsg txtMsg) {
        this.activity = activity;
        this.message = txtMsg;
    }

    @Override
    public final void run() {
        // String.valueOf uses TxtMsg's toString and yields "null" for a null message instead of
        // throwing.
        this.activity.showToast(String.valueOf(this.message));
    }
}
