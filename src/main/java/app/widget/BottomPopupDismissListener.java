/*
 * On dialog dismissal, posts a BottomPopup.PopupEvent named "dismiss" to the default EventBus,
 * carrying the popup's tag and target key so subscribers can tell which popup closed.
 */
package app.widget;

import android.content.DialogInterface;

import com.sina.lib.common.widget.BottomPopup;

import org.greenrobot.eventbus.EventBus;

public final class BottomPopupDismissListener implements DialogInterface.OnDismissListener {

    public final BottomPopup bottomPopup;

    public BottomPopupDismissListener(BottomPopup bottomPopup) {
        this.bottomPopup = bottomPopup;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        BottomPopup bottomPopup = this.bottomPopup;
        int typeList = BottomPopup.TYPE_LIST;
        // The 0, null and 8 arguments are fixed; only the tag and target key vary with the popup.
        EventBus.getDefault().post(new BottomPopup.PopupEvent("dismiss", bottomPopup.getPopupTag(), bottomPopup.getTargetKey(), 0, null, 8));
    }
}
