/*
 * Turns a push packet into a popup dialog. prepare picks a PushDialog subclass from the message
 * type and asks it for an AlertDialog, and show displays that dialog as a system alert window.
 * prepare must run first; if no dialog was produced, show does nothing.
 */
package app.push.notify;

import android.app.AlertDialog;
import android.content.Context;
import android.view.WindowManager;

import app.push.client.Logger;

import com.sina.push.spns.response.PushDataPacket;

public class DialogPushHandler extends PushHandler {

    public PushDialog currentDialog = null;
    public AlertDialog alertDialog;

    public DialogPushHandler(Context context, PushDataPacket packet) {
        super(context,packet);
    }

    @Override
    public void prepare() {
        int type = packet.mps.getType();

        // Type 0 yields a text-only SimpleDialog and type 21 an ImageDialog; any other type leaves
        // currentDialog null.
        switch (type) {
            case 0:
                /* 普通消息 */
                currentDialog = new SimpleDialog(context,packet);
                break;
            case 21:
                currentDialog = new ImageDialog(context,packet);
                break;
            default:
                break;
        }

        if (null != currentDialog) {
            alertDialog = currentDialog.createDialog();
        }
    }

    @Override
    public void show() {
        if (null != alertDialog) {
            Logger.debug("mdialog show");
            // A system-alert window needs no activity token, so the dialog can be shown from the
            // handler's plain context.
            alertDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
            alertDialog.show();
            Logger.debug("mdialog show end");
        }
    }

    @Override
    public void release() {
    }

}
