package attachment;

import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.sina.mail.R;
import com.sina.mail.controller.attachment.AttachmentStoreActivity;

/**
 * Runnable that makes the select-mode toolbar invisible on the given attachment store activity.
 */
public final class ToolbarHideRunnable implements Runnable {
    public final AttachmentStoreActivity activity;

    public ToolbarHideRunnable(AttachmentStoreActivity attachmentStoreActivity) {
        this.activity = attachmentStoreActivity;
    }

    @Override
    public final void run() {
        AppCompatActivity activity = this.activity;
        LinearLayout linearLayout = (LinearLayout) activity.findViewById(R.id.toolbarSelectMode);
        // 4 is View.INVISIBLE, so the toolbar keeps its layout space instead of collapsing.
        linearLayout.setVisibility(4);
    }
}
