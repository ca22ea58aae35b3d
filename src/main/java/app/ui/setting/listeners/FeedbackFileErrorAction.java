/*
 * Ignores its argument and shows a message asking the user to choose the file again, using
 * showMessage inherited from SMBaseActivity.
 */
package app.ui.setting.listeners;

import com.sina.mail.controller.SMBaseActivity;
import com.sina.mail.controller.setting.FeedbackActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class FeedbackFileErrorAction implements Function1 {
    public final FeedbackActivity activity;

    public FeedbackFileErrorAction(FeedbackActivity feedbackActivity) {
        this.activity = feedbackActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        SMBaseActivity baseActivity = this.activity;
        baseActivity.showMessage("文件异常，请重新选择");
        return Unit.INSTANCE;
    }
}
