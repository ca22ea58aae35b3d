/*
 * Captures a subject and body, and when invoked sends them through the activity's sendFeedback
 * with the third argument true. FeedbackSubmitAction is the same except that it passes false.
 */
package app.ui.setting.listeners;

import com.sina.mail.controller.setting.FeedbackActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class FeedbackForcedSubmitAction implements Function1 {
    public final FeedbackActivity activity;
    public final String subject;
    public final String content;

    public FeedbackForcedSubmitAction(FeedbackActivity feedbackActivity, String subject, String content) {
        this.activity = feedbackActivity;
        this.subject = subject;
        this.content = content;
    }

    @Override
    public final Object invoke(Object obj) {
        this.activity.sendFeedback(this.subject, this.content, true);
        return Unit.INSTANCE;
    }
}
