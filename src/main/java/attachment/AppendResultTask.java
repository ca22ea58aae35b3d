/*
 * A Runnable that returns the chosen attachments to the caller. It collects each body part's
 * primary key into a list, stores it under "selectIdList" in a result intent, and closes the
 * activity with RESULT_OK.
 */
package attachment;

import android.app.Activity;
import android.content.Intent;

import com.sina.mail.controller.attachment.AttachmentStoreActivity;
import com.sina.mail.model.dao.GDBodyPart;

import java.util.ArrayList;
import java.util.List;

public final class AppendResultTask implements Runnable {
    public final AttachmentStoreActivity activity;
    public final List items;

    @Override
    public final void run() {
        Intent intent = new Intent();
        ArrayList pks = new ArrayList();

        // Every item must be a GDBodyPart, keys keep the input order, and an empty input gives an
        // empty list.
        for (GDBodyPart part : (List<GDBodyPart>) items) {
            pks.add(part.getPkey());
        }

        intent.putExtra("selectIdList", pks);
        // The result is set before onBackPressed so it is in place when the activity closes.
        activity.setResult(Activity.RESULT_OK, intent);
        activity.onBackPressed();
    }

    public AppendResultTask(AttachmentStoreActivity activity, List items) {
        this.activity = activity;
        this.items = items;
    }
}
