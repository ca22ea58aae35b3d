/*
 * Forwards every click to d() on the held preview controller view; the clicked view is ignored.
 */
package app.filepicker.style.listener;

import android.view.View;

import com.sina.mail.lib.filepicker.style.CustomPreviewControllerView;

public class PreviewBackClickListener implements View.OnClickListener {

    public final CustomPreviewControllerView view;

    public PreviewBackClickListener(CustomPreviewControllerView view){
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        view.d();
    }
}
