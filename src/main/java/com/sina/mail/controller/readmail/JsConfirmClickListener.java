package com.sina.mail.controller.readmail;

import android.content.DialogInterface;
import android.webkit.JsResult;

/**
 * Confirms the page's JavaScript dialog result whichever button was clicked; a null result is
 * ignored.
 */
public final class JsConfirmClickListener implements DialogInterface.OnClickListener {
    public final JsResult result;

    public JsConfirmClickListener(JsResult result) {
        this.result = result;
    }

    /**
     * This method is called when a button in the dialog has been clicked.
     *
     * @param dialog the dialog that received the click
     * @param which  the button that was clicked (ex.
     *               {@link DialogInterface#BUTTON3}) or the position
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (result != null) {
            result.confirm();
        }
    }
}
