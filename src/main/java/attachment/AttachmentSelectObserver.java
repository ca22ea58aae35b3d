/*
 * Observes a pair of selected count and total count from the adapter. It switches the all-select
 * button between select-all and unselect-all text. While the adapter is in select mode, it also
 * rebuilds the bottom menu from the selected attachments and checks them for expired files.
 */
package attachment;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.Observer;

import com.sina.mail.controller.attachment.AttachmentStoreActivity;
import com.sina.mail.controller.attachment.AttachmentStoreAdapter;
import com.sina.mail.free.R;
import com.sina.mail.model.dao.GDBodyPart;

import java.util.List;

import kotlin.Pair;

public final class AttachmentSelectObserver implements Observer {
    public final AttachmentStoreActivity activity;

    @Override
    public final void onChanged(Object value) {
        AttachmentStoreActivity activity = this.activity;
        Pair pair = (Pair) value;
        int selectCount = ((Number) pair.getFirst()).intValue();
        int totalCount = ((Number) pair.getSecond()).intValue();
        // When everything is selected, for example 5 of 5, the button offers unselect all; with 3
        // of 5 it offers select all.
        int textRes = totalCount == selectCount ? R.string.unselect_all : R.string.select_all;
        String text = activity.getString(textRes);
        ((AppCompatTextView) activity.findViewById(com.sina.mail.R.id.btnAllSelect)).setText(text);
        AttachmentStoreAdapter adapter = activity.adapter;
        if (adapter != null && adapter.selectMode) {
            List<GDBodyPart> selectList = adapter.getSelectedAttachments();
            activity.updateBottomMenu(activity.getSelectHandler().buildMenuState(selectList));
            activity.getExpiredFileChecker().check(activity, selectList, "已过期或取消分享的文件不支持发送");
        }
    }

    public AttachmentSelectObserver(AttachmentStoreActivity activity) {
        this.activity = activity;
    }
}
