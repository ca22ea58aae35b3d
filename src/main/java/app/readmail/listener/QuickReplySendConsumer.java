/*
 * Send action for the quick-reply dialog. It reads the reply text from the dialog's content field,
 * dismisses the dialog, and then hands the text to the dialog's send callback.
 */
package app.readmail.listener;

import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import com.sina.lib.common.util.ViewConsumer;
import com.sina.mail.R;
import com.sina.mail.controller.readmail.QuickReplyDialog;

import kotlin.jvm.functions.Function1;

public final class QuickReplySendConsumer implements ViewConsumer {
    public final QuickReplyDialog dialog;

    @Override
    public final void accept(View view) {
        View root = this.dialog.getView();
        String text = String.valueOf(((AppCompatEditText) (root == null ? null
                : root.findViewById(R.id.etQuickReplyContent))).getText());
        this.dialog.dismiss();
        Function1 sendCallback = this.dialog.getOnSendCallback();
        // With no send callback registered, the text is dropped once the dialog has closed.
        if (sendCallback != null) {
            sendCallback.invoke(text);
        }
    }

    public QuickReplySendConsumer(QuickReplyDialog quickReplyDialog) {
        this.dialog = quickReplyDialog;
    }
}
