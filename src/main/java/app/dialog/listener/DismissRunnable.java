/*
 * Dismisses the delete-undo dialog, allowing state loss, but only when run on the main thread; on
 * any other thread it does nothing. A failure during dismissal is logged under the "deleteUndo"
 * tag instead of being thrown.
 */
package app.dialog.listener;

import android.os.Looper;

import com.sina.lib.common.util.SMLogger;
import com.sina.mail.dialog.DeleteUndoDialog;

import app.util.helpers.StringHelper;

import kotlin.jvm.internal.Intrinsics;

public final class DismissRunnable implements Runnable {
    public final DeleteUndoDialog dialog;

    public DismissRunnable(DeleteUndoDialog undoDialog) {
        this.dialog = undoDialog;
    }

    @Override
    public final void run() {
        final DeleteUndoDialog this_ = this.dialog;
        // Only dismiss when running on the main thread
        if (Intrinsics.areEqual(Looper.getMainLooper(), Looper.myLooper())) {
            try {
                // Allowing state loss lets the dismissal proceed even after the host has saved its
                // instance state.
                this_.dismissAllowingStateLoss();
            } catch (Exception e) {
                StringHelper.logErrorMessage(e, "delayRunnable: dismissAllowingStateLoss error\uff1a", SMLogger.getInstance(), "deleteUndo");
            }
        }
    }
}
