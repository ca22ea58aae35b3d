/*
 * Handles a click on the delete-undo dialog by passing its stored title argument to the dialog's
 * callback, if one is set, and then dismissing the dialog.
 */
package app.dialog.listener;

import android.view.View;

import com.sina.mail.dialog.DeleteUndoDialog;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

public final class DeleteUndoClickListener implements View.OnClickListener {
    public final DeleteUndoDialog dialog;

    public DeleteUndoClickListener(DeleteUndoDialog deleteUndoDialog) {
        this.dialog = deleteUndoDialog;
    }

    @Override
    public final void onClick(View view) {
        Function1<? super String, Unit> function1 = dialog.getCallback();
        if (function1 != null) {
            String string = dialog.requireArgs().getString("k_title");
            // A missing "k_title" argument is passed on as an empty string, so the callback gets a
            // non-null title.
            if (string == null) {
                string = "";
            }
            function1.invoke(string);
        }
        dialog.dismiss();
    }
}
