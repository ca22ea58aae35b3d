/*
 * Handles a bottom-sheet selection on the settings screen by the chosen item's key. Key 1 shows
 * the logout dialog, 2 opens feedback with the account email, and 3 opens account shutdown with
 * the account's primary key. Other keys do nothing.
 */
package app.ui.setting.listeners;

import android.content.Intent;

import com.sina.lib.common.dialog.BaseBottomSheetDialog;
import com.sina.mail.controller.setting.FeedbackActivity;
import com.sina.mail.controller.setting.SettingActivity;
import com.sina.mail.controller.setting.ShutdownAccountActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class SettingItemClickAction implements Function1<BaseBottomSheetDialog.KeyedItem, Unit> {
    public final SettingActivity activity;

    public SettingItemClickAction(SettingActivity settingActivity) {
        this.activity = settingActivity;
    }

    @Override
    public final Unit invoke(BaseBottomSheetDialog.KeyedItem obj) {
        BaseBottomSheetDialog.KeyedItem item = obj;
        String key = item.getKey();
        switch (key) {
            case "1":
                activity.showLogoutDialog();
                break;
            case "2":
                {
                    Intent intent = new Intent(activity, FeedbackActivity.class);
                    intent.putExtra("email", activity.account.getEmail());
                    activity.startActivity(intent);
                    break;
                }
            case "3":
                {
                    // The id goes in as a long extra under k_account_id, so the receiving activity
                    // has to read it as a long to get the value.
                    long accountId = activity.account.getPkey();
                    Intent intent = new Intent(activity, ShutdownAccountActivity.class);
                    intent.putExtra("k_account_id", accountId);
                    activity.startActivity(intent);
                    break;
                }
            default:
                break;
        }
        return Unit.INSTANCE;
    }
}
