/*
 * Receives the paths chosen in the file picker and adds each usable file to the message as an
 * attachment. The progress indicator is closed first. Every path is handled on its own, so one bad
 * entry shows a toast and the rest are still added.
 */
package app.compose.listeners;

import android.widget.Toast;

import com.sina.lib.common.util.SMLogger;
import com.sina.mail.controller.compose.MessageComposeActivity;
import com.sina.mail.model.dao.GDBodyPart;

import app.account.AttachmentProxy;
import app.util.helpers.StringHelper;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class PickedFilesHandler implements Function1 {
    public final MessageComposeActivity activity;

    public PickedFilesHandler(MessageComposeActivity messageComposeActivity) {
        this.activity = messageComposeActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        MessageComposeActivity activity = this.activity;
        List paths = (List) obj;
        activity.dismissProgress();
        for (int i = 0; i < paths.size(); i++) {
            String path = (String) paths.get(i);
            if (path != null) {
                try {
                    File file = new File(path);
                    // File.length returns 0 for a missing file too, so a missing or empty file
                    // gets the empty-file toast and is skipped.
                    if (file.length() <= 0) {
                        Toast.makeText(activity, "无法发送空文件，请重新选择", 0).show();
                    } else {
                        GDBodyPart part = AttachmentProxy.getInstance().createBodyPart(activity.message, path, 0);
                        // Each part is refreshed in its own one-item list, so three valid paths
                        // lead to three refreshAttachments calls.
                        ArrayList<GDBodyPart> arrayList = new ArrayList<>();
                        arrayList.add(part);
                        activity.refreshAttachments(arrayList);
                    }
                } catch (Exception e) {
                    SMLogger.getInstance().logDebug("PickFile", StringHelper.newStringBuilder("onPick -> error").append(e.getMessage()).toString());
                    activity.showToast("文件异常，请重新选择");
                }
            } else {
                activity.showToast("文件异常，请重新选择");
            }
        }
        return Unit.INSTANCE;
    }
}
