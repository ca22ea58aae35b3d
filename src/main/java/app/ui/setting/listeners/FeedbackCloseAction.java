/*
 * Finishes the feedback activity whatever argument it receives and returns Unit, so it fits where
 * a Kotlin one-argument function is expected.
 */
package app.ui.setting.listeners;

import android.app.Activity;

import com.sina.mail.controller.setting.FeedbackActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class FeedbackCloseAction implements Function1 {
    public final FeedbackActivity activity;

    public FeedbackCloseAction(FeedbackActivity feedbackActivity) {
        this.activity = feedbackActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        Activity activity = this.activity;
        activity.finish();
        return Unit.INSTANCE;
    }
}
