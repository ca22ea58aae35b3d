/*
 * Dialog button handler that confirms the held JavaScript result. The button index is ignored, so
 * any button wired to this listener confirms.
 */
package app.readmail.listener;

import android.content.DialogInterface;
import android.webkit.JsResult;

public final class JsResultConfirmListener implements DialogInterface.OnClickListener {
    public final JsResult result;

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        this.result.confirm();
    }

    public JsResultConfirmListener(JsResult jsResult) {
        this.result = jsResult;
    }
}
