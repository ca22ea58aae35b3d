/*
 * Reacts to scrolling of the message list. When a drag starts it puts an open swipe cell back in
 * place and hides the keyboard, and on every scroll it shows or removes the shadow under the top
 * bar.
 */
package app.maillist.listener;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sina.mail.controller.maillist.MessageListActivity;
import com.sina.mail.free.R;
import com.sina.mail.layout.maillist.MessageCell;

import app.util.common.CommonUtils;

 public class MessageListScrollListener extends RecyclerView.OnScrollListener {
    public final MessageListActivity listActivity;

    public MessageListScrollListener(MessageListActivity activity){
        super();
        listActivity=activity;
    }
    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        // Only the start of a user drag acts; the settling and idle states do nothing.
        if(newState==RecyclerView.SCROLL_STATE_DRAGGING){
            if(listActivity.activeCell!=null){

                // The active cell's front view slides back to the center with animation.
                listActivity.activeCell.slideTo(MessageCell.ForeViewSide.Center,true);
            }
            CommonUtils.hideKeyboardForActivity(listActivity);
        }

    }


    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        // The cast assumes a LinearLayoutManager; any other kind throws ClassCastException.
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        // A list that has no layout manager yet is left alone.
        if (layoutManager == null) {
            return;
        }
        // If position 0 is fully visible, or the result is -1 because no item is fully visible,
        // the elevation is 0; if position 3 is the first fully visible item, the small elevation
        // is used.
        float elevation = layoutManager.findFirstCompletelyVisibleItemPosition() > 0 ? listActivity.getResources().getDimension(R.dimen.elevation_small) : 0;
        /* shadow under the title bar only while the list is scrolled away from the top */
        ViewCompat.setElevation(listActivity.containerTopBar, elevation);

    }
}
