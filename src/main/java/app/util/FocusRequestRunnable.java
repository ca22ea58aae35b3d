/*
 * Runnable that focuses an EditText, moves the cursor to the end of its text and forces the soft
 * keyboard open. It does nothing once the view has been garbage collected.
 */
package app.util;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.lang.ref.WeakReference;

/**
 * 请求{@link EditText}获取焦点, 弹出系统输入键盘的Runnable
 */
public class FocusRequestRunnable implements Runnable {

    /**
     * Weak, so a pending runnable does not keep the view reachable.
     */
    public final WeakReference<EditText> editTextRef;

    public FocusRequestRunnable(WeakReference<EditText> editTextRef) {
        this.editTextRef = editTextRef;
    }

    @Override
    public void run() {
        final EditText editText = editTextRef.get();
        if (editText != null) {
            editText.requestFocus();
            editText.setSelection(editText.getText().toString().length());
            ((InputMethodManager) editText.getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE))
                    .showSoftInput(editText, InputMethodManager.SHOW_FORCED);
        }
    }
}
