/*
 * Handles a tap in the add-attachment bottom sheet. It reads the tapped item's key and starts the
 * matching source: camera, album, video, mail attachment store, document picker or network disk.
 * The camera, album, video and document entries first check a permission group. When any
 * permission is missing, they only ask for it with a distinct request code and open nothing. The
 * store and network disk entries start a picking screen whose result returns to the compose
 * activity under its own request code. Any other key does nothing.
 */
package app.compose.listeners;

import android.content.Intent;
import android.os.Parcelable;

import androidx.core.app.ActivityCompat;

import com.sina.lib.common.dialog.BaseBottomSheetDialog;
import com.sina.lib.common.util.SMLogger;
import com.sina.mail.controller.attachment.AttachmentStoreActivity;
import com.sina.mail.controller.compose.MessageComposeActivity;
import com.sina.mail.controller.netdisk.NetDiskFileListActivity;
import com.sina.mail.free.R;
import com.sina.mail.lib.filepicker.FilePicker;
import com.sina.mail.model.dao.GDAccount;
import com.umeng.analytics.MobclickAgent;
import com.umeng.umcrash.UMCrash;

import permissions.dispatcher.PermissionUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Kotlin one-argument callback, so the sheet can hand the selected item to invoke and get Unit
 * back.
 */
public final class AttachmentSourceSelector implements Function1 {
    public final MessageComposeActivity activity;
    public final GDAccount account;

    public AttachmentSourceSelector(MessageComposeActivity messageComposeActivity, GDAccount gDAccount) {
        this.activity = messageComposeActivity;
        this.account = gDAccount;
    }

    @Override
    public final Object invoke(Object obj) {
        MessageComposeActivity activity = this.activity;
        GDAccount account = this.account;
        // The argument must be a KeyedItem; any other type fails the cast with ClassCastException.
        BaseBottomSheetDialog.KeyedItem keyedItem = (BaseBottomSheetDialog.KeyedItem) obj;
        String key = keyedItem.getKey();
        switch (key) {
            case "0": {
                String[] capturePermissions = PermissionGroups.CAPTURE_PERMISSIONS;
                if (PermissionUtils.hasSelfPermissions(activity, capturePermissions)) {
                    MobclickAgent.onEvent(activity, "write_addaccessory_shoot", "写信页-添加附件-拍摄");
                    activity.filePicker.openCamera();
                } else {
                    // Request code 8 comes back in the activity's permission result; this method
                    // does not open the camera after a grant.
                    ActivityCompat.requestPermissions(activity, capturePermissions, 8);
                }
                break;
            }
            case "1": {
                String[] albumPermissions = PermissionGroups.ALBUM_PERMISSIONS;
                if (PermissionUtils.hasSelfPermissions(activity, albumPermissions)) {
                    activity.openAlbum();
                } else {
                    ActivityCompat.requestPermissions(activity, albumPermissions, 10);
                }
                break;
            }
            case "2": {
                String[] videoPermissions = PermissionGroups.VIDEO_PERMISSIONS;
                if (PermissionUtils.hasSelfPermissions(activity, videoPermissions)) {
                    activity.openVideo();
                } else {
                    ActivityCompat.requestPermissions(activity, videoPermissions, 11);
                }
                break;
            }
            case "3": {
                MobclickAgent.onEvent(activity, "writemail_amailatt_btn_click", "写信页_邮箱附件btn_点击次数");
                Intent intent = new Intent(activity, AttachmentStoreActivity.class);
                intent.putExtra("pickup", true);
                // Launched through the activity's own launchActivity with code 1002, while the
                // network disk list below uses startActivityForResult with 1005.
                activity.launchActivity(intent, 1002);
                break;
            }
            case "4": {
                String[] documentPermissions = PermissionGroups.DOCUMENT_PERMISSIONS;
                if (PermissionUtils.hasSelfPermissions(activity, documentPermissions)) {
                    MobclickAgent.onEvent(activity, "write_addaccessory_mydoc", "写信页-添加附件-文件系统");
                    FilePicker.openDocument(activity.filePicker, null, 1);
                } else {
                    ActivityCompat.requestPermissions(activity, documentPermissions, 9);
                }
                break;
            }
            case "5": {
                MobclickAgent.onEvent(activity, "writemail_vdisk_btn_click", "写信页_网盘附件btn_点击次数");
                // A missing send account gives a load-failure toast, a debug log and a custom
                // crash log, and the screen is not opened.
                if (account == null) {
                    activity.showToast(activity.getString(R.string.data_load_fail));
                    SMLogger.getInstance().logDebug("MessageComposeActivity", "写信页_网盘附件 snedByAccount == null");
                    // The exception is only built for the crash log and is never thrown; any
                    // failure of the report itself is swallowed.
                    NullPointerException nullPointerException = new NullPointerException("写信页_网盘附件点击： sendByAccount == null");
                    try {
                        UMCrash.generateCustomLog(nullPointerException, "MessageComposeActivity");
                    } catch (Throwable ignored) {
                        // crash reporting is best effort
                    }
                } else if (!activity.netDiskHelper.interceptNetDiskAccess(account, activity)) {
                    // Reached only when the account exists and interceptNetDiskAccess returns
                    // false; when it returns true, this branch opens nothing.
                    long pkey = account.getPkey();
                    // Opens the whole file list (type all, not folder mode, not search) at a fixed
                    // first path, with no prior selection and no fixed attachment bean.
                    Intent intent2 = new Intent(activity, NetDiskFileListActivity.class);
                    intent2.putExtra("accountKey", pkey);
                    intent2.putExtra("pickup", true);
                    intent2.putExtra("isFolderMode", false);
                    intent2.putExtra("fileListType", "all");
                    intent2.putExtra("attFixedBean", (Parcelable) null);
                    intent2.putExtra("isSearch", false);
                    intent2.putExtra("firstPath", "/邮箱网盘");
                    intent2.putParcelableArrayListExtra("lastSelectedData", null);
                    activity.startActivityForResult(intent2, 1005);
                }
                break;
            }
            default:
                break;
        }
        // Every key, including unknown ones, ends here with Unit.
        return Unit.INSTANCE;
    }
}
