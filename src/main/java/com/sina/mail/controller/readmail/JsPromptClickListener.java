package com.sina.mail.controller.readmail;

import android.content.DialogInterface;
import android.webkit.JsResult;

/**
 * Confirms the JavaScript result with no value on any button click; a null result is skipped.
 */
public final class JsPromptClickListener implements DialogInterface.OnClickListener {
    public final JsResult result;

    public JsPromptClickListener(JsResult result) {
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
