/*
 * Focuses an EditText held through a weak reference, moves the cursor to the end of its text and
 * forces the soft keyboard open. If the view has already been collected, run does nothing.
 */
package com.sina.lib.common.util;

import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.lang.ref.WeakReference;

public final class FocusRunnable implements Runnable {

    public final WeakReference viewRef;

    public FocusRunnable(WeakReference viewRef) {
        this.viewRef = viewRef;
    }

    @Override
    public final void run() {
        EditText view = (EditText) this.viewRef.get();
        if (view != null) {
            view.requestFocus();
            view.setSelection(view.getText().toString().length());
            final Object systemService = view.getContext().getSystemService("input_method");
            ((InputMethodManager) systemService).showSoftInput(view, InputMethodManager.SHOW_FORCED);
        }
    }
}
