/*
 * Handles the agree button. It collects the permission names of checked items. If every item is
 * checked, or no unchecked item is already granted, it requests the checked permissions at once.
 * Otherwise it shows a dialog offering to request them anyway or to open settings. The static
 * isPermissionRequest flag blocks repeat clicks, and this class clears it only when that dialog is
 * dismissed.
 */
package app.privacy.ui;

import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;

import com.sina.lib.common.dialog.BaseAlertDialog;
import com.sina.lib.common.util.SMLogger;
import com.sina.mail.controller.privacy.PrivacyData;
import com.sina.mail.controller.privacy.PrivacyProtocolActivity;
import com.sina.mail.free.R;

import java.util.ArrayList;

import kotlin.Unit;

public final class PrivacyAgreeClickListener implements View.OnClickListener {
    public final PrivacyProtocolActivity activity;

    public PrivacyAgreeClickListener(PrivacyProtocolActivity privacyProtocolActivity) {
        this.activity = privacyProtocolActivity;
    }

    @Override
    public final void onClick(View view) {
        // While the flag is set, a further click is only logged and does nothing else.
        if (PrivacyProtocolActivity.isPermissionRequest) {
            SMLogger.getInstance().e("PrivacyProtocolActivity", "click isPermissionRequest \u91cd\u590d");
        } else {
            // The flag is set before any work, so a fast double tap reaches this branch only once.
            PrivacyProtocolActivity.isPermissionRequest = true;
            ArrayList<String> checkedPermissions = new ArrayList<>();
            for (PrivacyData data : activity.privacyList) {
                if (data.getChecked()) {
                    checkedPermissions.add(data.getPrivacyOriginal());
                }
            }
            // If the two sizes are equal, every item was checked and nothing was left out, so no
            // warning is needed.
            if (checkedPermissions.size() != activity.privacyList.size()) {
                // Permissions that are already granted
                ArrayList<String> grantedPermissions = new ArrayList<>();
                for (PrivacyData data : activity.privacyList) {
                    String privacyOriginal = data.getPrivacyOriginal();
                    // Below API 23, permissions are granted at install time, so every item counts
                    // as granted.
                    boolean granted = Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                            || activity.checkSelfPermission(privacyOriginal) == PackageManager.PERMISSION_GRANTED;
                    if (granted) {
                        grantedPermissions.add(data.getPrivacyOriginal());
                    }
                }
                // For example, with A and B granted and B unchecked, the checked list [A] lacks B,
                // so the dialog shows. If only never-granted items were unchecked, the request
                // goes straight through.
                if (checkedPermissions.containsAll(grantedPermissions)) {
                    activity.requestCheckedPermissions();
                } else {
                    BaseAlertDialog.Builder builder = new BaseAlertDialog.Builder("this");
                    builder.setTitleRes(R.string.tips);
                    builder.setMessageRes(R.string.privacy_protocol_un_check_all_permission);
                    builder.setNegativeRes(R.string.agree_permission);
                    builder.setNegativeColor(R.color.colorPrimary);
                    builder.setPositiveRes(R.string.go_to_settings);
                    // The negative button carries the agree text and primary color, so agreeing
                    // still requests only the checked permissions.
                    builder.setNegativeListener(dialog -> {
                        activity.requestCheckedPermissions();
                        return Unit.INSTANCE;
                    });
                    builder.setPositiveListener(dialog -> {
                        activity.goToSettings();
                        return Unit.INSTANCE;
                    });
                    // Clearing the flag when the dialog closes lets the agree button work again
                    // after either choice.
                    builder.setDismissListener(dialog -> {
                        PrivacyProtocolActivity.isPermissionRequest = false;
                        return Unit.INSTANCE;
                    });
                    activity.getDialogManager().get(BaseAlertDialog.Helper.class).show(activity, builder);
                }
            } else {
                activity.requestCheckedPermissions();
            }
        }
    }
}
