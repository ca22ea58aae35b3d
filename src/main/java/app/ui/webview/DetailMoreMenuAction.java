/*
 * Handles a choice from the web preview's bottom-sheet menu: every selection logs a urlMore event,
 * then the item key picks an action on the manager's current url. Key 0 hands the url to an
 * ACTION_VIEW intent and keeps the page open. Key 1 copies the link and key 2 does nothing, and
 * both then fall through to closing the page.
 */
package app.ui.webview;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.sina.lib.common.dialog.BaseBottomSheetDialog;
import com.sina.mail.controller.CommonWebViewManager;
import com.umeng.analytics.MobclickAgent;
import com.sina.mail.controller.webview.DetailPreviewsWebViewActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class DetailMoreMenuAction implements Function1 {
    public final DetailPreviewsWebViewActivity activity;

    public DetailMoreMenuAction(DetailPreviewsWebViewActivity detailPreviewsWebViewActivity) {
        this.activity = detailPreviewsWebViewActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        BaseBottomSheetDialog.KeyedItem item = (BaseBottomSheetDialog.KeyedItem) obj;
        MobclickAgent.onEvent(activity, "urlMore");
        String url = CommonWebViewManager.INSTANCE.getCurrentLoadUrl();
        switch (item.getKey()) {
            case "0":
                // open in the system browser
                try {
                    Uri uri = Uri.parse(url);
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
                } catch (Exception e) {
                    Toast.makeText(activity,
                            activity.getString(com.sina.mail.free.R.string.open_system_browser_error),
                            Toast.LENGTH_SHORT).show();
                }
                return Unit.INSTANCE;
            case "1": {
                // copy the link
                ClipData data = ClipData.newPlainText("", url);
                ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                // With no clipboard service the failure message is shown, and the break still
                // closes the page.
                if (clipboard == null) {
                    activity.showToast("\u590d\u5236\u94fe\u63a5\u5931\u8d25");
                    break;
                }
                clipboard.setPrimaryClip(data);
                activity.showToast("\u590d\u5236\u94fe\u63a5\u6210\u529f");
                break;
            }
            case "2":
                break;
            // An unknown key does nothing beyond the event logged above.
            default:
                return Unit.INSTANCE;
        }
        // close the page
        CommonWebViewManager manager = CommonWebViewManager.INSTANCE;
        // The page detaches its root view from the singleton manager before destroy is called,
        // then finishes the activity.
        manager.detach(activity.mRootView);
        manager.destroy();
        activity.finish();
        return Unit.INSTANCE;
    }
}
