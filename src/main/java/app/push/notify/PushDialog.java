/*
 * Base class for push popups. The constructor derives the title, text, button mode and icon from
 * the packet once, and subclasses read these fields when createDialog builds the AlertDialog.
 */
package app.push.notify;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;

import com.sina.push.spns.response.MPS;
import com.sina.push.spns.response.PushDataPacket;

public abstract class PushDialog {

	public String title = "";
	public String content = "";
	public int buttonType = 0;
    public  String buttonText = "";
    public int iconRes = 0;

    public PushDataPacket packet;
    
    public Context context;
    
    public PushDialog(Context context,PushDataPacket packet) {
        this.context = context;
        this.packet = packet;
        MPS mps = packet.mps;

        // 设置按钮类型
        buttonType = 2;
        buttonText = "查看";
        // A missing button text gives two buttons with the default label. An empty string gives
        // one OK button (buttonType 1). Any other text labels the action button (buttonType 2).
        if (null != mps.buttonText)
        {
            if (mps.buttonText.equals(""))
            {
                buttonType = 1;
                buttonText = "OK";
            }
            else
            {
                buttonType = 2;
                buttonText = mps.buttonText;
            }
        }
        else
        {
            buttonType = 2;
            buttonText = "查看";
        }

        // 设置标题
        int type = mps.getType();
        title = String.format("%1$s", mps.title);
        // 设置消息正文
        content = mps.content;

        // 设置app icon
        String pkgName = mps.pkgName;
        // Uses the same icon rule as NotificationHandler: the package name is cut at its first
        // dot, looked up as a drawable of this app, and replaced by the application icon if not
        // found.
        if (!TextUtils.isEmpty(pkgName)) {
            if (pkgName.contains(".")) {
                pkgName = pkgName.substring(0, pkgName.indexOf("."));
            }
            iconRes = this.context.getResources().getIdentifier(
                    this.context.getPackageName() + ":drawable/" + pkgName, null, null);
        }

        if (0 == iconRes) {
            iconRes = context.getApplicationInfo().icon;
        }
    }
    
    public abstract AlertDialog createDialog();

}
