/*
 * A pull-to-refresh listener for the attachment store. It shows the default progress dialog, then
 * reloads attachments for the current account, or for all accounts when none is set. It then flags
 * the activity as refreshing and resets the list helper.
 */
package attachment;

import com.sina.lib.common.BaseActivity;
import com.sina.mail.controller.attachment.AttachmentStoreActivity;
import com.sina.mail.controller.attachment.AttachmentViewModel;
import com.sina.mail.model.dao.GDAccount;

public final class AttachmentRefreshListener implements e.p.a.b.f.c {
    public final AttachmentStoreActivity activity;

    @Override
    public final void p(e.p.a.b.b.i_2 it) {
        AttachmentStoreActivity activity = this.activity;

        boolean refreshing = true;
        BaseActivity.showProgressDialogDefault$default(activity, refreshing, (String) null, (String) null, 0, 14, (Object) null);

        // A null current account means the view covers all accounts, so attachments are loaded for
        // every account.
        if (activity.currentAccount != null) {
            AttachmentViewModel viewModel = activity.getViewModel();
            GDAccount account = activity.currentAccount;
            viewModel.loadAttachments(account);
        } else {
            activity.getViewModel().loadAllAttachments();
        }

        activity.refreshing = refreshing;
        activity.getListHelper().reset();
    }

    public AttachmentRefreshListener(AttachmentStoreActivity activity) {
        this.activity = activity;
    }
}
