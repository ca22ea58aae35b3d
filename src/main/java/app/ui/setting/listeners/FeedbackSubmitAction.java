/*
 * Captures subject and content at construction, and when invoked with any argument calls the
 * activity's sendFeedback with them and false. It is the counterpart of
 * FeedbackForcedSubmitAction, which passes true.
 */
package app.ui.setting.listeners;

import com.sina.mail.controller.setting.FeedbackActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class FeedbackSubmitAction implements Function1 {
    public final FeedbackActivity activity;
    public final String subject;
    public final String content;

    public FeedbackSubmitAction(FeedbackActivity feedbackActivity, String subject, String content) {
        this.activity = feedbackActivity;
        this.subject = subject;
        this.content = content;
    }

    @Override
    public final Object invoke(Object obj) {
        this.activity.sendFeedback(this.subject, this.content, false);
        return Unit.INSTANCE;
    }
}
