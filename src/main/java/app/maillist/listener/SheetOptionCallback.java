/*
 * Acts on the item picked in the bottom sheet offered for the captured messages. Key "1" leaves
 * multi-select mode, changes the read flag and puts the active cell back in place. Key "2" opens
 * the move folder picker, and any other key does nothing.
 */
package app.maillist.listener;

import com.sina.lib.common.dialog.BaseBottomSheetDialog;
import com.sina.mail.controller.maillist.MessageListActivity;
import com.sina.mail.layout.maillist.MessageCell;
import com.sina.mail.model.dao.GDMessage;

import java.util.List;

import app.account.ImapMailListProxy;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class SheetOptionCallback implements Function1 {

    public final MessageListActivity activity;

    /**
     * The read state given when the sheet was built; the read flag is set to its opposite.
     */
    public final boolean isRead;

    public final List messages;

    public SheetOptionCallback(MessageListActivity activity,boolean isRead,List messages)
    {
        this.activity=activity;
        this.isRead=isRead;
        this.messages=messages;
    }
    public final Object invoke(Object arg)  {
         MessageListActivity activity=this.activity;
         // The argument must be a KeyedItem; any other type throws ClassCastException.
         BaseBottomSheetDialog.KeyedItem item = (BaseBottomSheetDialog.KeyedItem)arg;
         String key = item.getKey();
         if (!key.equals("1")) {
             if (key.equals("2")) {
                 // Multi-select mode is left unchanged on this path.
                 activity.showMoveFolderPicker(messages);
             }
         } else {
             activity.setMultiEditMode(false);
             /* toggle the read state of the chosen messages */
             if(isRead) {
                 // isRead true sets the read flag to false, and isRead false sets it to true.
                 ImapMailListProxy.getInstance().applyFlagChange(GDMessage.MessageReadFlag, false, messages);
             }else{
                 ImapMailListProxy.getInstance().applyFlagChange(GDMessage.MessageReadFlag, true, messages);
             }
             // The active cell slides back to the center with animation, if there is one.
             if (activity.activeCell != null) {
                 MessageCell cell =activity.activeCell;
                 cell.slideTo(MessageCell.ForeViewSide.Center, true);
             }
         }

         return Unit.INSTANCE;
     }
}
