/*
 * Base class for the ways a push packet is presented; subclasses are driven through prepare, then
 * show, then release. buildIntent maps the packet's first action to the Intent opened on tap, and
 * both dialogs and NotificationHandler use it. context is static, so each constructor replaces the
 * context that buildIntent uses for every handler.
 */
package app.push.notify;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import app.push.client.PushPrefs;
import app.util.helpers.StringHelper;

import com.sina.push.spns.response.ACTS;
import com.sina.push.spns.response.PushDataPacket;

public abstract class PushHandler {
	
	public static Context context;
	
	public PushDataPacket packet;
	
	public static Intent buildIntent(PushDataPacket packet)
	{
		Intent intent = null;
		// 消息带有动作时不回退到启动页
		boolean actionHandled = false;
		try {
			ACTS act = null;
			// A null action list throws here and is caught, and the method then falls back to the
			// launch intent, as it does for an empty list.
			if (packet.actionList.size() > 0) {
				act = packet.actionList.get(0);
			}

			if (null != act) {
				if ("2".equals(act.name)) { // 自定义intent跳转
					String pkg = act.actions.get(0);
					String cls = act.actions.get(1);
					intent = new Intent();
					intent.setClassName(pkg, cls);
					intent.putExtras(packet.extras);
				} else if ("3".equals(act.name)) { // 跳转到market
					String msgId = act.actions.get(0);
					if (null == msgId || msgId.length() == 0) {// 消息中未指定package时,改用packet.msgType
						msgId = String.valueOf(packet.msgType);
					}
					intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + msgId));

				} else if ("4".equals(act.name)) { // 跳转到browser
					String url = act.actions.get(0);
					intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));

				} else if ("6".equals(act.name)) {
					intent = new Intent();
				} else if ("5".equals(act.name)){ // 跳转到browser
					intent = new Intent(Intent.ACTION_VIEW);
					intent.setData(Uri.parse(act.actions.get(0)));
					intent.addCategory(Intent.CATEGORY_DEFAULT);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				}
				// An unknown action name still sets actionHandled, so no launch intent is tried
				// and null is returned.
				actionHandled = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (!actionHandled && null == intent){
			try {
				// The launch intent's package comes from PushPrefs, not from the context.
				intent = context.getPackageManager().getLaunchIntentForPackage(PushPrefs.getInstance(context).getPackageName());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Both extras are keyed with the app id: one is a true flag marking the launch as coming
		// from a push, and the other holds the packet's message.
		if (packet != null && null != intent) {
			intent.putExtra(StringHelper.newStringBuilder("key.notification.from.sina.mps.").append(PushPrefs.getInstance(context).getAppId()).toString(), true);
			intent.putExtra("key.notification.data.from.sina.mps."+PushPrefs.getInstance(context).getAppId(), packet.message);
		}

		return intent;
	}
	
	public PushHandler(Context context,PushDataPacket packet)
	{
		this.context = context;
		this.packet = packet;
	}
	
	/**
	 * 在show 之前调用， 处理如：无效数据，图片加载
	 */
	public abstract void prepare();

	/**
	 * 显示分无展示和界面展示方式
	 */
	public abstract void show();
	
	/**
	 * DialogPushHandler and NotificationHandler leave this empty.
	 */
	public abstract void release();
	
}
