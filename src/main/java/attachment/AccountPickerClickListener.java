/*
 * A click handler that builds and shows a bottom-sheet account picker for the attachment store.
 * The first row selects all accounts, followed by one row per account, keyed by its primary key
 * and labelled with its email. Accounts are also collected into a map by key. The map and the list
 * go to the item click listener, so a clicked key can be turned back into an account before the
 * activity's selection callback runs.
 */
package attachment;

import android.view.View;

import com.sina.lib.common.dialog.BaseBottomSheetDialog;
import com.sina.mail.controller.attachment.AttachmentStoreActivity;
import com.sina.mail.controller.attachment.AttachmentStoreActivity$showAccountSelect$1;
import com.sina.mail.dialog.SMBottomSheetDialogHelper;
import com.sina.mail.dialog.SMBottomSheetDialogHelper$showAccountWithAllPicker$2;
import com.sina.mail.free.R;
import com.sina.mail.model.dao.GDAccount;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.account.AccountManager;
import app.util.common.CommonUtils;

public final class AccountPickerClickListener implements View.OnClickListener {
    public final AttachmentStoreActivity activity;

    @Override
    public final void onClick(View view) {
        AttachmentStoreActivity activity = this.activity;

        List<GDAccount> accountList = AccountManager.getInstance().getAllAccounts();
        SMBottomSheetDialogHelper dialog = (SMBottomSheetDialogHelper) activity.dialogManager.getHelper(SMBottomSheetDialogHelper.class);
        AttachmentStoreActivity$showAccountSelect$1 pickerListener = new AttachmentStoreActivity$showAccountSelect$1(activity, accountList);
        // A null list falls back to a fresh fetch, while the picker listener created above keeps
        // the reference it was given.
        if (accountList == null) {
            accountList = AccountManager.getInstance().getAllAccounts();
        }

        Map<Long, GDAccount> banMap = new LinkedHashMap<>();
        ArrayList<BaseBottomSheetDialog.LinearItem> linearList = new ArrayList<>();

        // the last constructor argument is the default-value mask
        int selectAllColor = CommonUtils.getAttrColor(activity, R.attr.colorPrimary);
        // The "selectAll" key marks the row for all accounts, tinted with the theme's primary
        // colour.
        linearList.add(new BaseBottomSheetDialog.LinearItem("selectAll", "全部", 0, null, 0, 0, selectAllColor, 0, 0, 444));

        for (GDAccount account : accountList) {
            Long pkey = account.getPkey();
            // LinkedHashMap keeps accounts in list order, and an account whose key repeats
            // replaces the earlier entry.
            banMap.put(pkey, account);
            String key = String.valueOf(account.getPkey());
            int color = CommonUtils.getAttrColor(activity, R.attr.colorPrimary);
            String email = account.getEmail();
            linearList.add(new BaseBottomSheetDialog.LinearItem(key, email, 0, null, 0, 0, color, 0, 0, 428));
        }

        BaseBottomSheetDialog.Builder builder = new BaseBottomSheetDialog.Builder("accountPicker");
        builder.setTitleRes(R.string.please_select_account_number);
        builder.setLinearList(linearList);
        builder.itemClickListener = new SMBottomSheetDialogHelper$showAccountWithAllPicker$2(pickerListener, accountList, banMap);
        dialog.show(activity, builder);
    }

    public AccountPickerClickListener(AttachmentStoreActivity activity) {
        this.activity = activity;
    }
}
