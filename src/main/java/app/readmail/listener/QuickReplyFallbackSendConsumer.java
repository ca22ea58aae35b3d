package app.readmail.listener;

import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import com.sina.lib.common.util.ViewConsumer;
import com.sina.mail.R;
import com.sina.mail.controller.readmail.QuickReplyDialog;

import kotlin.jvm.functions.Function1;

public final class QuickReplyFallbackSendConsumer implements ViewConsumer {
    public final QuickReplyDialog dialog;

    /**
     * Same as the regular send path, but the text goes to the dialog's onTitleCallback. The text
     * is read before dismiss(), and nothing is sent when that callback is null.
     */
    @Override
    public final void accept(View view) {
        View root = this.dialog.getView();
        String text = String.valueOf(((AppCompatEditText) (root == null ? null
                : root.findViewById(R.id.etQuickReplyContent))).getText());
        this.dialog.dismiss();
        Function1 fallbackSendCallback = this.dialog.getOnTitleCallback();
        if (fallbackSendCallback != null) {
            fallbackSendCallback.invoke(text);
        }
    }

    public QuickReplyFallbackSendConsumer(QuickReplyDialog quickReplyDialog) {
        this.dialog = quickReplyDialog;
    }
}
