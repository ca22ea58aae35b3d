/*
 * Feeds a RecyclerView mail list. Messages are held in the messages field, changed through
 * setData, insertMessages and removeMessages, and then handed to differ, which merges them with an
 * optional top-button header and other inserted items, such as feed ad entries, into the list the
 * RecyclerView shows. View types, binding and holder callbacks all index that merged list, so
 * notifyMessagesChanged has to shift message indexes past the header and inserted items. Edit
 * mode, swipe permission and the selection are kept in adapter fields that bindMessage reads on
 * each bind. Gestures reach a weakly held MessageCellListener through MessageViewHolder.
 */
package com.sina.mail.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sina.mail.free.R;
import com.sina.mail.layout.maillist.MessageCell;
import com.sina.mail.model.dao.GDAddress;
import com.sina.mail.model.dao.GDFolder;
import com.sina.mail.model.dao.GDMessage;
import com.sina.mail.model.dvo.IndexSet;
import com.sina.mail.model.dvo.MessageCellButtonParam;
import com.sina.mail.view.TransiteStatusIcon;

import app.util.helpers.StringHelper;
import app.util.common.CommonUtils;
import app.core.ui.GDTFeedAdData;
import app.core.ui.AdData;
import app.core.ui.MessageCellListener;
import app.core.ui.TTFeedAdData;
import app.core.ui.TopBtnData;
import app.ad.loader.AdDialogHelper;
import app.maillist.listener.DiffDataHolder;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;

import kotlin.Pair;

public class MessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Ad entries are compared by their own isSameItem and isSameContent, while everything else,
     * messages and header included, uses equals for both checks. When the old and new lists hold
     * the same message object, equals reports no change, so redrawing such a row relies on
     * explicit notifications such as notifyMessagesChanged.
     */
    public static class MessageDiffCallback extends DiffUtil.ItemCallback<Object> {
        @Override
        public boolean areItemsTheSame(@NonNull Object oldItem, @NonNull Object newItem) {
            if (oldItem instanceof AdData && newItem instanceof AdData) {
                return ((AdData) oldItem).isSameItem((AdData) newItem);
            }
            return oldItem.equals(newItem);
        }

        /**
         * The lint check on equals inside areContentsTheSame is suppressed because the items are
         * plain Objects.
         */
        @SuppressLint("DiffUtilEquals")
        @Override
        public boolean areContentsTheSame(@NonNull Object oldItem, @NonNull Object newItem) {
            if (oldItem instanceof AdData && newItem instanceof AdData) {
                return ((AdData) oldItem).isSameContent((AdData) newItem);
            }
            return oldItem.equals(newItem);
        }
    }

    public static class TopButtonViewHolder extends RecyclerView.ViewHolder {

        public TopButtonViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }


    /**
     * Row for GDTFeedAdData items, created when getItemViewType returns 3. Its container is filled
     * through the ButterKnife binding.
     */
    public class GDTAdViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.containerMailListAd) public ViewGroup container;

        public GDTAdViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Message row whose MessageCell reports gestures here. Each callback forwards to the adapter's
     * listener and skips the call once the weak reference has been cleared.
     */
    public class MessageViewHolder extends RecyclerView.ViewHolder implements MessageCell.CellDelegate {

        @BindView( R.id.emailTextView ) public TextView mEmailTextView;
        @BindView( R.id.dateTextView ) public TextView mDateTextView;
        @BindView( R.id.subjectTextView ) public TextView mSubjectTextView;
        @BindView( R.id.sketchTextView ) public TextView mSketchTextView;
        @BindView( R.id.starIconImageView ) public ImageView mStarImageView;
        @BindView( R.id.unreadIconImageView ) public ImageView mUnreadImageView;
        @BindView( R.id.attachmentIconImageView ) public ImageView mAttachmentImageView;
        @BindView( R.id.iconGroup ) public ViewGroup iconGroup;
        @BindView( R.id.sending_icon ) public TransiteStatusIcon sendingIcon;
        @BindView( R.id.uploading_icon ) public TransiteStatusIcon uploadingIcon;

        public MessageCell cell;

        /**
         * The cell is the item view itself, so binding and delegate setup both target it, and from
         * then on the cell's callbacks arrive at this holder.
         */
        public MessageViewHolder(MessageCell cell) {

            super(cell);
            ButterKnife.bind(this,cell);
            cell.setCellDelegate(this);
            this.cell = cell;
        }

        /**
         * Callbacks map to listener methods with other names: edit-mode swipe goes to
         * onSelectionChanged, tap-up to onForeViewSwipe, dragging to onCellClick, long press to
         * onForeViewTap, slide to onSideChanged and button click to onItemBound. Keep this mapping
         * when editing either side.
         */
        @Override
        public void onEditModeSwipe(MessageCell cell, boolean open) {
            MessageCellListener<GDMessage> listener = getListener();
            if(listener != null)
                listener.onSelectionChanged(cell, open);
        }

        @Override
        public void onCellTapUp(MessageCell cell, MessageCell.ForeViewSide side) {

            MessageCellListener<GDMessage> listener = getListener();
            if(listener != null) {
                // The adapter position indexes differ's merged list, which can hold header and
                // other items, so the message is fetched from differ rather than from messages. A
                // null result ends the call.
                GDMessage message = differ.getItem(getAdapterPosition());
                if (message == null) {
                    return;
                }
                listener.onForeViewSwipe(cell, message, side);
            }
        }

        @Override
        public void onDragging(MessageCell cell) {

            MessageCellListener<GDMessage> listener = getListener();
            if(listener != null)
                listener.onCellClick(cell);
        }

        @Override
        public void onCellLongPress(MessageCell cell, MessageCell.ForeViewSide side) {

            MessageCellListener<GDMessage> listener = getListener();
            if(listener != null) {
                GDMessage message = differ.getItem(getAdapterPosition());
                if (message == null) {
                    return;
                }
                listener.onForeViewTap(cell, message, side);
            }
        }

        @Override
        public void onSlideTo(MessageCell cell, MessageCell.ForeViewSide side) {

            MessageCellListener<GDMessage> listener = getListener();
            if(listener!=null)
                listener.onSideChanged(cell,side);
        }

        @Override
        public void onButtonClick(@NonNull MessageCellButtonParam param, boolean selected) {

            MessageCellListener<GDMessage> listener = getListener();
            if (listener != null) {
                GDMessage message = differ.getItem(getAdapterPosition());
                if (message == null) {
                    return;
                }
                // The button's tag, such as the "important" tag used in bindMessage, tells the
                // listener which action ran.
                listener.onItemBound(cell, message, param.getTag(), selected);
            }
        }

        /**
         * With non-null payloads only the buttons and the edit-mode opening are refreshed. Null
         * payloads do a full bind of the status icons, the sender or recipient text, date,
         * subject, preview and flag icons, and then reset the swipe state.
         */
        public void bindMessage(GDMessage message, List<Object> payloads) {

            // This runs before the payload check, so even partial rebinds pick up a new
            // cellButtonParams.
            cell.setButtons(cellButtonParams);

            if(payloads != null) {
                cell.setLeftOpened(isEditMode, cell.pendingFlag);
                return;
            }

            boolean showIconLayout = false;

            // Sending and uploading each run their own icon. Both are stopped otherwise because
            // holders are recycled, and the group is shown only while one of them runs.
            if(message.getTransitStatus() == GDMessage.LOCALMAIL_TRANSIT_SENDING){
                sendingIcon.start();
                showIconLayout = true;
            }else{
                sendingIcon.stop();
            }
            if(message.getTransitStatus() == GDMessage.LOCALMAIL_TRANSIT_UPLOADING){
                uploadingIcon.start();
                showIconLayout = true;
            }else{
                uploadingIcon.stop();
            }

            if(showIconLayout)
                iconGroup.setVisibility(View.VISIBLE);
            else
                iconGroup.setVisibility(View.GONE);

            String emailText = "";
            // getFolder and its standard type must be non-null here. In drafts, sent and local
            // folders the row names the first recipient; elsewhere it names From, or Sender when
            // From is null.
            String folderType = message.getFolder().getStandardType();

            if(folderType.equals("drafts") || folderType.equals("sent") || folderType.equals("local")){

                List<GDAddress> tos = message.getMailTo();

                // Two or more recipients append 等 to the first name, so display name X with a
                // second recipient shows X等. No recipients, or a null first entry, shows the
                // placeholder text.
                if(tos.size() > 0) {
                    GDAddress addr = tos.get(0);
                    if(addr != null){
                        emailText = addr.getDisplayName();
                        // Only a null display name falls back to the email address; an empty one
                        // is shown as it is.
                        if(emailText == null)
                            emailText = addr.getEmail();

                        if(tos.size() > 1) {
                            emailText = StringHelper.concatStrings(emailText,"等");
                        }
                    } else {
                        emailText = "尚未填写收信人";
                    }
                } else {
                    emailText = "尚未填写收信人";
                }

            } else {
                GDAddress addr;
                if (message.getFrom() == null) { // use sender
                    addr = message.getSender();
                } else { // use from
                    addr = message.getFrom();
                }

                if(addr != null) {
                    emailText = addr.getDisplayName();
                    if(emailText == null)
                        emailText = addr.getEmail();
                } else {
                    emailText = "未知发信人";
                }
            }
            mEmailTextView.setText(emailText);


            String datatext = "";
            if (message.getDate() != null )
                datatext = CommonUtils.formatDisplayTime(message.getDate());
            mDateTextView.setText(datatext);


            String subject;
            if (TextUtils.isEmpty(message.getSubject())) {
                subject = mSubjectTextView.getContext().getString(R.string.empty_subject);
            } else {
                subject = message.getSubject();
            }
            mSubjectTextView.setText(subject);

            String sketch;
            if(message.getSketch() != null)
                sketch = message.getSketch();
            else
                sketch = "";
            mSketchTextView.setText(sketch);


            boolean hasAttachments = message.hasFlag(GDMessage.MessageAttFlag);
            mAttachmentImageView.setVisibility(hasAttachments ? View.VISIBLE : View.INVISIBLE);

            // Local messages always count as read; elsewhere the read flag marks read. INVISIBLE
            // rather than GONE keeps the icon's space in the row.
            boolean isRead = folderType.equals("local") || message.hasFlag(GDMessage.MessageReadFlag);
            mUnreadImageView.setVisibility(isRead ? View.INVISIBLE : View.VISIBLE);


            // The star bit is the same one that getSelectionFlags tests, and the cell's "important"
            // button mirrors it.
            boolean isStarred = (message.getFlags() & GDMessage.MessageStarFlag) > 0;
            cell.setButtonSelected("important", isStarred);
            boolean noMark = (!isStarred);
            mStarImageView.setVisibility(noMark ? View.INVISIBLE : View.VISIBLE);

            // A recycled cell may still be slid open. These calls apply edit mode and swipe
            // permission, recentre the cell without animation and set the check mark from
            // selectedMessages, which matches by GDMessage equals and hashCode.
            cell.setLeftOpened(isEditMode,cell.pendingFlag);
            cell.setSwipeAble(!isSwipeDisabled);
            cell.slideTo(MessageCell.ForeViewSide.Center, false);
            boolean pendingFlag = cell.pendingFlag;
            cell.setChecked(selectedMessages.contains(message));
        }
    }

    /**
     * The adapter's own message list. insertMessages assumes it is already in the order that its
     * merge walk builds, while setData copies the caller's order unchanged; differ receives the
     * list after each edit.
     */
    public List<GDMessage> messages = new ArrayList<>();
    public LayoutInflater inflater;

    /**
     * Held weakly so the adapter doesn't keep the listener alive; getListener returns null once
     * the listener has been collected.
     */
    public WeakReference<MessageCellListener<GDMessage>> listenerRef;
    public Handler handler = new Handler();

    /**
     * Builds the displayed list from messages plus the header pair and any inserted items.
     * getItemCount, the view types and binding all read from it.
     */
    public DiffDataHolder<GDMessage, AdData> differ = new DiffDataHolder<>(new MessageDiffCallback(), this);

    /**
     * Selected messages, matched by equals and hashCode. bindMessage reads it for the check marks,
     * and getSelectionFlags summarizes it.
     */
    public HashSet<GDMessage> selectedMessages = new HashSet<>();
    public boolean isEditMode = false;
    public boolean isSwipeDisabled = false;
    public List<MessageCellButtonParam> cellButtonParams;
    public boolean isTopButtonSelected = false;

    public String adSlotId = "002003";
    public AdDialogHelper adManager = new AdDialogHelper();


    /**
     * Compares counts only, so with no messages and no selection it returns true.
     */
    public boolean isAllSelected() {
        return messages.size() == selectedMessages.size();
    }

    /**
     * Returns a bit mask describing the state of the selected messages.
     */
    public int getSelectionFlags(){

        int flags = 0;
        if(selectedMessages.size() == 0){
            return flags;
        }

        Long lastSelectedPkey = null;
        boolean hasPkeyFix = true;

        boolean isRead = true, isStar = true, belongsToTrashFolder = false,belongsToLocalFolder = false;
        for(GDMessage msg : selectedMessages){
            if(!msg.hasFlag(GDMessage.MessageStarFlag)){
                isStar = false;
            }
            if(!msg.hasFlag(GDMessage.MessageReadFlag)){
                isRead = false;
            }

            // Trash is detected by standard type and local by folder id. Because of the else, a
            // message counted as trash isn't also tested for local.
            if(msg.getFolder().getStandardType().equals("trash")){
                belongsToTrashFolder = true;
            } else if(msg.getFolderId().equals(GDFolder.LOCAL_FOLDER_PKEY)){
                belongsToLocalFolder = true;
            }

            if (lastSelectedPkey == null) {
                lastSelectedPkey = msg.getFolderId();
            } else if(!lastSelectedPkey.equals(msg.getFolderId())){
                hasPkeyFix = false;
            }
        }

        if(!belongsToLocalFolder){
            flags = (isStar ? 8 : 4) | (isRead ? 2 : 1);
        }

        if(hasPkeyFix && !belongsToLocalFolder){
            flags |= 0x40;
        }

        if(belongsToTrashFolder || belongsToLocalFolder){
            flags |= 0x20;
        } else {
            flags |= 0x10;
        }

        return flags;
    }

    public MessageAdapter(Context context, MessageCellListener<GDMessage> listener) {
        super();
        inflater = LayoutInflater.from(context);
        listenerRef = new WeakReference<MessageCellListener<GDMessage>>(listener);
    }

    @Override
    public int getItemCount() {
        return differ.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        Object object = differ.getDiffer().getCurrentList().get(position);
        if (object instanceof TopBtnData) {
            return 2;
        } else if (object instanceof GDTFeedAdData) {
            return 3;
        } else if (object instanceof TTFeedAdData) {
            return 4;
        }
        return 1;
    }

    /**
     * Sorts the caller's list in place, removes matching messages by equals and republishes. An
     * empty list returns without touching differ.
     */
    public void removeMessages(List<GDMessage> array){

        if(array.size() == 0)
            return;

        Collections.sort(array);
        messages.removeAll(array);

        // The header shows only outside edit mode, with swiping allowed and at least one message.
        // With animated false, updateTopButton changes only differ's header state and sends no
        // notification itself.
        boolean showTopButton = !isEditMode && !isSwipeDisabled && !messages.isEmpty();
        updateTopButton(showTopButton, false);

        differ.setMainData(messages);
    }

    public MessageCellListener<GDMessage> getListener(){
        MessageCellListener<GDMessage> listener = null;
        if(listenerRef != null)listener = listenerRef.get();
        return listener;
    }

    /**
     * Inserts the messages at their sorted positions.
     *
     * @return the indexes at which messages were inserted
     */
    public IndexSet insertMessages(List<GDMessage> array) {

        IndexSet resultSet = new IndexSet();

        // array is sorted ascending and walked from its end, while j only moves forward through
        // messages. Each message therefore lands after those placed before it, and the indexes
        // already recorded stay valid.
        Collections.sort(array);

        int j = 0;
        for(int i = array.size()-1 ; i>=0 ; i--){
            GDMessage msg = array.get(i);

            int result = -1;

            // When j equals messages.size(), compareResult counts as 1, so a message that compares
            // below every remaining one is appended. Example where compareTo returns -1 for lower:
            // with messages [m5, m3] and array [m4, m6], m6 meets m5 with a result of 0 or more
            // and goes to index 0, and j becomes 1. m4 then passes m5 (-1), meets m3 and goes to
            // index 2, giving the result {0, 2} and the list [m6, m5, m4, m3].
            while (j <= messages.size()) {
                int compareResult;
                if(j == messages.size()){
                    compareResult = 1;
                } else {
                    compareResult = msg.compareTo(messages.get(j));
                }

                if (result == -1 && compareResult >= 0) {
                    resultSet.addIndex(j);

                    String logMsg = "message adapter: insert new date:"
                            + msg.getDate() + "   pk:" + msg.getPkey();
                    messages.add(j, msg);
                    j++;
                    break;
                }

                result = compareResult;
                j++;
            }
        }

        boolean showTopButton = !isEditMode && !isSwipeDisabled && !messages.isEmpty();
        updateTopButton(showTopButton, false);

        differ.setMainData(messages);

        return resultSet;
    }

    /**
     * Replaces the whole list. Null params keep the previous button set, and topAnswered is stored
     * before updateTopButton so a new header carries it. notifyDataSetChanged then redraws every
     * row.
     */
    public void setData(@NonNull List<GDMessage> array, List<MessageCellButtonParam> params, boolean topAnswered) {

        messages.clear();

        if(params != null) {
            cellButtonParams = params;
        }
        messages.addAll(array);
        this.isTopButtonSelected = topAnswered;

        boolean showTopButton = !isEditMode && !isSwipeDisabled && !messages.isEmpty();
        updateTopButton(showTopButton, false);

        differ.setMainData(array, false);

        this.notifyDataSetChanged();
    }

    /**
     * There are three cases. A TopBtnData that is already first and still wanted gets its
     * allReadBtnEnable updated in place, and row 0 is notified only when animated. If the header
     * is wanted but not first, a new header pair replaces one that is absent, has true as its
     * second value, or is unequal. If it is not wanted, any header pair is cleared. Only animated
     * calls rebuild differ's list here.
     */
    public final void updateTopButton(boolean shouldShow, boolean animated) {
        List<Object> currentList = differ.getDiffer().getCurrentList();

        Object topData = kotlin.collections.CollectionsKt.firstOrNull(currentList);

        if (topData instanceof  TopBtnData && shouldShow) {
            TopBtnData topBtnData = (TopBtnData) topData;
            if (topBtnData.getAllReadBtnEnable() != isTopButtonSelected) {
                topBtnData.setAllReadBtnEnable(isTopButtonSelected);
                if (animated) {
                    notifyItemChanged(0);
                }
            }
        } else if (shouldShow) {
            TopBtnData header = new TopBtnData(isTopButtonSelected);
            Pair<? extends AdData, Boolean> currentHeader = differ.getHeaderPair();
            boolean sameHeader = Objects.equals(header, currentHeader == null ? null : currentHeader.getFirst());
            if (currentHeader == null || currentHeader.getSecond() || !sameHeader) {
                differ.setHeaderPair(new Pair<>(header, Boolean.FALSE));
                if (animated) {
                    differ.rebuildList(true, null);
                }
            }
        } else {
            if (differ.getHeaderPair() != null) {
                differ.setHeaderPair(null);
                if (animated) {
                    differ.rebuildList(true, null);
                }
            }
        }
    }

    /**
     * Matches messages by reference (==), not equals, so copies of a shown message are ignored.
     * array is sorted and walked from its end as in insertMessages, and j never moves back, so a
     * message whose match lies before j is not found. The found indexes are then sent as ranges of
     * changed rows.
     */
    public void notifyMessagesChanged(List<GDMessage> array) {
        Collections.sort(array);

        IndexSet resultSet = new IndexSet();

        int j = 0;
        for(int i = array.size()-1 ; i>=0 ; i--) {
            GDMessage msg = array.get(i);

            while (j < messages.size()) {
                if (messages.get(j) == msg) {  //比较对象
                    resultSet.addIndex(j);
                    break;
                }
                j++;
            }
        }

        List<IndexSet.Range> ranges = resultSet.getRanges();
        for(int i = ranges.size()-1;i >= 0;i-- ) {
            IndexSet.Range range = ranges.get(i);
            range.getLocation();
            range.getLength();

            // map the message range to adapter positions, skipping the header and extra items
            int start = range.getLocation();
            int length = range.getLength();
            int end = start + length - 1;
            Pair<Integer, Integer> actualRange;
            if (differ.getUseInsertions()) {
                if (differ.getHeaderPair() != null) {
                    start++;
                    end++;
                }
                for (Integer position : differ.getInsertItems().navigableKeySet()) {
                    if (start >= position) {
                        start++;
                    } else if (end < position) {
                        break;
                    }
                    end++;
                }
                actualRange = new Pair<>(start, end - start + 1);
            } else {
                actualRange = new Pair<>(start, length);
            }
            notifyItemRangeChanged(actualRange.getFirst(), actualRange.getSecond());
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // The super call runs the two-argument onBindViewHolder, which fully binds message rows.
        // This overload then binds again with the non-null payload list, so message rows always
        // end with the short payload pass.
        super.onBindViewHolder(holder, position, payloads);
        Object object = differ.getDiffer().getCurrentList().get(position);
        if (holder instanceof MessageViewHolder) {
            if (object instanceof GDMessage) {
                ((MessageViewHolder) holder).bindMessage((GDMessage) object,payloads);
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        Object object = differ.getDiffer().getCurrentList().get(position);
        if (holder instanceof TopButtonViewHolder) {
            // the top button cell needs no binding
        } else if (holder instanceof GDTAdViewHolder && object instanceof GDTFeedAdData) {
            GDTAdViewHolder adHolder = (GDTAdViewHolder) holder;
            int childCount = adHolder.container.getChildCount();
            if (childCount <= 0 || adHolder.container.getChildAt(0) != null) {
                if (childCount > 0) {
                    adHolder.container.removeAllViews();
                }
                throw null;
            }

        } else if (holder instanceof TTAdViewHolder && object instanceof  TTFeedAdData) {
            throw null;

        } else if (holder instanceof  MessageViewHolder) {
            if (object instanceof  GDMessage) {
                ((MessageViewHolder) holder).bindMessage((GDMessage) object, null);
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int position) {

        // The int argument is the view type from getItemViewType, and any value other than 2, 3 or
        // 4 yields a message row.
        if (position == 2) {
            View view = inflater.inflate(R.layout.message_top_btn_cell, parent, false);
            return new TopButtonViewHolder(view);

        } else if (position == 3) {
            View view = inflater.inflate(R.layout.message_gdt_ad_cell, parent, false);
            return new GDTAdViewHolder(view);

        } else if (position == 4) {
            View view = inflater.inflate(R.layout.message_tt_ad_cell, parent, false);
            return new TTAdViewHolder(view, adManager, adSlotId);

        } else {
            MessageCell cell = (MessageCell) inflater.inflate(R.layout.message_cell, parent, false);
            return new MessageViewHolder(cell);
        }
    }
}
