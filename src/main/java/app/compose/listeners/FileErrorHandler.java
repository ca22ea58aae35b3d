/*
 * Reacts to a failed file pick by hiding the loading indicator and showing a toast that asks the
 * user to choose the file again; the passed value is ignored.
 */
package app.compose.listeners;

import com.sina.mail.controller.compose.MessageComposeActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class FileErrorHandler implements Function1 {
    public final MessageComposeActivity activity;

    public FileErrorHandler(MessageComposeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object value) {
        activity.dismissLoading();
        activity.showToast("文件异常，请重新选择");
        return Unit.INSTANCE;
    }
}
