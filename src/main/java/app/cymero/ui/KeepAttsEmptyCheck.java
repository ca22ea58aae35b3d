/*
 * Function object that reports whether the kept-attachments adapter has no items; the count is
 * read on each call, not once.
 */
package app.cymero.ui;

import com.sina.mail.controller.cymero.KeepAttsActivity;

import kotlin.jvm.functions.Function0;

public final class KeepAttsEmptyCheck implements Function0<Boolean> {
    private final KeepAttsActivity activity;

    public KeepAttsEmptyCheck(KeepAttsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Boolean invoke() {
        return activity.attachmentAdapter.getItemCount() == 0;
    }
}
