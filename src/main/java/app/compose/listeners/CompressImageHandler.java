/*
 * Handles the pick in the image-compression sheet. Key "1" turns compression on for the message
 * being built and any other key turns it off. It then reruns the send check.
 */
package app.compose.listeners;

import com.sina.lib.common.dialog.BaseBottomSheetDialog;
import com.sina.mail.controller.compose.MessageComposeActivity;
import com.sina.mail.model.dao.GDMessage;

import app.account.MessageBuilder;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class CompressImageHandler implements Function1 {
    public final MessageComposeActivity activity;

    public CompressImageHandler(MessageComposeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object value) {
        BaseBottomSheetDialog.KeyedItem item = (BaseBottomSheetDialog.KeyedItem) value;
        MessageBuilder builder = activity.messageBuilder;
        boolean compress = item.getKey().equals("1");
        GDMessage message = builder.message;
        // With no message yet, the choice is only recorded through the compressImageChosen flag
        // below.
        if (message != null) {
            message.setCompressImageAttachment(compress);
        }
        // The flag is set before checkAndSend so the rerun check can see that a choice was made.
        activity.compressImageChosen = true;
        activity.checkAndSend();
        return Unit.INSTANCE;
    }
}
