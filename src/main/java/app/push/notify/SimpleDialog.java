/*
 * Builds a text-only push popup from the fields PushDialog prepared. It has either an action
 * button and a close button or a single dismiss button, depending on buttonType.
 */
package app.push.notify;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import app.push.client.Logger;

import com.sina.push.spns.response.PushDataPacket;

/**
 * 系统样式dialog
 * 
 */
public class SimpleDialog extends PushDialog {
	
	/**
	 * Each createDialog call sets this builder up again and returns a new AlertDialog from it.
	 */
	public AlertDialog.Builder sharedBuilder;
	
	public SimpleDialog(Context context, PushDataPacket packet) {
		super(context, packet);
		sharedBuilder = new AlertDialog.Builder(context);
	}

	@Override
	public AlertDialog createDialog() {
		try {
			if (2 == buttonType) { // 两个按钮的

				// setCancelable(false) means the back key does not close the two-button dialog;
				// only its buttons do.
				sharedBuilder.setTitle(title).setMessage(content).setCancelable(false)
                .setPositiveButton(buttonText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The intent is built at click time, so it uses whatever
                        // PushHandler.context holds then. A null intent closes the dialog without
                        // opening anything.
                        final Intent intent = PushHandler.buildIntent(packet);
                        
                        if (null ==  intent){
                            return;
                        }
                        
                        try {
                        	// FLAG_ACTIVITY_NEW_TASK is required because the context may not be an
                        	// activity.
                        	intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	                        context.startActivity(intent);
                        } catch (android.content.ActivityNotFoundException anfe) {
                        	Logger.error(anfe.getMessage());
                        }
                    }
                }).setNegativeButton("关闭", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });

				if (0 != iconRes)
					sharedBuilder.setIcon(context.getResources().getDrawable(iconRes));

			} else { // 一个按钮的

				sharedBuilder.setTitle(title).setMessage(content)
						.setNegativeButton(buttonText, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
							}
						});

				if (0 != iconRes)
					sharedBuilder.setIcon(context.getResources().getDrawable(iconRes));
			}

			return sharedBuilder.create();
		} catch (Exception e) {
			// Any failure returns null, which DialogPushHandler treats as nothing to show.
			e.printStackTrace();
			return null;
		}
	}

}
