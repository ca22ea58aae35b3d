/*
 * A Runnable that forwards the selected attachments from the store. If none are net-disk files, or
 * only one account exists, they are forwarded with a null account. When net-disk files are present
 * and several accounts exist, an account picker is shown instead, and its callback, built from the
 * activity and the items, handles the choice.
 */
package attachment;

import com.sina.mail.controller.attachment.AttachmentStoreActivity;
import com.sina.mail.controller.attachment.AttachmentStoreActivity$showForwardAccountSelect$1;
import com.sina.mail.dialog.SMBottomSheetDialogHelper;
import com.sina.mail.free.R;
import com.sina.mail.model.dao.GDAccount;
import com.sina.mail.model.dao.GDBodyPart;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.account.AccountManager;

public final class ForwardSendTask implements Runnable {
    public final AttachmentStoreActivity activity;
    public final List items;

    @Override
    public final void run() {
        AttachmentStoreActivity activity = this.activity;
        List items = this.items;

        ArrayList netDiskAttachments = new ArrayList();
        Iterator iterator = items.iterator();

        // Only net-disk parts are collected, and every item must cast to GDBodyPart.
        while (iterator.hasNext()) {
            Object item = iterator.next();
            if (((GDBodyPart) item).isNetDiskFile()) {
                netDiskAttachments.add(item);
            }
        }

        if (netDiskAttachments.isEmpty()) {
            activity.forwardAttachments(items, (GDAccount) null);
        } else {
            List<GDAccount> allAccount = AccountManager.getInstance().getAllAccounts();
            // With a single account there is nothing to choose, so the picker is skipped; for
            // example, two accounts plus one net-disk file shows the picker.
            if (allAccount.size() > 1) {
                SMBottomSheetDialogHelper dialog = (SMBottomSheetDialogHelper) activity.dialogManager.getHelper(SMBottomSheetDialogHelper.class);
                // mask 8: the fourth argument takes its default value
                SMBottomSheetDialogHelper.showAccountPicker$default(dialog, activity, R.string.please_select_account_number, allAccount, null,
                        new AttachmentStoreActivity$showForwardAccountSelect$1(activity, items), 8);
            } else {
                activity.forwardAttachments(items, (GDAccount) null);
            }
        }

    }

    public ForwardSendTask(AttachmentStoreActivity activity, List items) {
        this.activity = activity;
        this.items = items;
    }
}
