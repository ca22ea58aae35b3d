/*
 * Appends selected file paths to the feedback activity's image list, skipping null entries, and
 * refreshes the image views after each addition.
 */
package app.ui.setting.listeners;

import com.sina.mail.controller.setting.FeedbackActivity;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class FeedbackAttachmentsAdder implements Function1 {
    public final FeedbackActivity activity;

    public FeedbackAttachmentsAdder(FeedbackActivity feedbackActivity) {
        this.activity = feedbackActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        List list = (List) obj;
        // At most three attachments are kept
        for (int i = 0; i < list.size(); i++) {
            String path = (String) list.get(i);
            // Paths beyond the third kept image are dropped without notice. For example, with one
            // image already kept and three new paths, two are added and the last is ignored.
            if (path != null && activity.imagePaths.size() < 3) {
                activity.imagePaths.add(path);
                activity.refreshImageViews();
            }
        }
        return Unit.INSTANCE;
    }
}
