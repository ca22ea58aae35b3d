/*
 * Maps the current subject text to a hint. An empty or null subject yields the input_subject_tips
 * string and any other subject yields an empty string, so the tip appears only while no subject is
 * entered.
 */
package app.compose.listeners;

import android.text.TextUtils;

import com.sina.mail.controller.compose.MessageComposeActivity;
import com.sina.mail.free.R;

import kotlin.jvm.functions.Function1;

public final class SubjectTipProvider implements Function1 {
    public final MessageComposeActivity activity;

    public SubjectTipProvider(MessageComposeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object value) {
        String subject = (String) value;
        return TextUtils.isEmpty(subject) ? activity.getString(R.string.input_subject_tips) : "";
    }
}
