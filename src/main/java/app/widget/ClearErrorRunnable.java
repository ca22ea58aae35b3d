/*
 * When run, removes any error from the wrapped CleanableTextInputLayout by setting its error to
 * null, so the clearing can be posted and done later.
 */
package app.widget;

import com.sina.lib.common.widget.CleanableTextInputLayout;

public final class ClearErrorRunnable implements Runnable {

    public final CleanableTextInputLayout textInputLayout;

    public ClearErrorRunnable(CleanableTextInputLayout textInputLayout) {
        this.textInputLayout = textInputLayout;
    }

    @Override
    public final void run() {
        int defaultValue = CleanableTextInputLayout.DEFAULT_VALUE;
        textInputLayout.setError(null);
    }
}
