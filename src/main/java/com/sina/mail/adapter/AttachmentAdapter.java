/*
 * Feeds a RecyclerView list that mixes mail attachments with feed ad entries, held in a
 * DiffDataHolder that diffs updates through ItemDiffCallback. getItemViewType picks the ad cell
 * for TTFeedAdData and the attachment cell otherwise, onCreateViewHolder inflates the matching
 * layout, and the bind methods push each item into its holder. Attachment rows load a preview or
 * type icon with Glide and read the shared selectMode, selectedParts, swipeLocked and buttonParams
 * fields, so a change to those shows only after rows are rebound. Row gestures go to a listener
 * held by weak reference and are dropped once it is gone.
 */
package com.sina.mail.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.sina.lib.common.BaseActivity;
import com.sina.mail.free.R;
import com.sina.mail.layout.maillist.MessageCell;
import com.sina.mail.model.dao.GDBodyPart;
import com.sina.mail.model.dvo.MessageCellButtonParam;

import app.util.common.CommonUtils;
import app.core.ui.AdData;
import app.core.ui.MessageCellListener;
import app.core.ui.TTFeedAdData;
import app.maillist.listener.DiffDataHolder;
import app.ad.loader.AdDialogHelper;

import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.List;

public class AttachmentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Ad pairs are compared through their own isSameItem and isSameContent. Any other pair,
     * including an ad against an attachment, falls back to equals.
     */
    public static class ItemDiffCallback extends DiffUtil.ItemCallback<Object> {
        @Override
        public boolean areItemsTheSame(@NonNull Object oldItem, @NonNull Object newItem) {
            if(oldItem instanceof AdData && newItem instanceof AdData){
                return ((AdData) oldItem).isSameItem((AdData) newItem);
            }else {
                return oldItem.equals(newItem);
            }
        }

        /**
         * Non-ad items use equals for content too, so an attachment whose equals stays true after
         * a change counts as unchanged and is not rebound.
         */
        @SuppressLint({"DiffUtilEquals"})
        @Override
        public boolean areContentsTheSame(@NonNull Object oldItem, @NonNull Object newItem) {
            if(oldItem instanceof AdData && newItem instanceof AdData){
                return ((AdData) oldItem).isSameContent((AdData) newItem);
            }else {
                return oldItem.equals(newItem);
            }
        }
    }

    /**
     * A weak reference does not keep the listener alive, so getListener can return null after it
     * is collected.
     */
    public WeakReference<MessageCellListener<GDBodyPart>> listenerRef;

    /**
     * Applied to every attachment cell on each bind, payload binds included; null until a caller
     * assigns it.
     */
    public List<MessageCellButtonParam> buttonParams;

    /**
     * Holds both attachments and ads; every position this adapter handles indexes the differ's
     * current list kept here.
     */
    public DiffDataHolder<GDBodyPart, AdData> itemList = new DiffDataHolder<>(new ItemDiffCallback(), this);

    public LayoutInflater inflater;
    
    /**
     * One instance is shared by every ad holder created in onCreateViewHolder.
     */
    public AdDialogHelper adHelper = new AdDialogHelper();
    public Handler handler = new Handler();

    /**
     * The activity is used only to obtain the inflater and is not stored.
     */
    public AttachmentAdapter(BaseActivity activity, MessageCellListener<GDBodyPart> listener) {
        this.inflater = LayoutInflater.from(activity);
        this.listenerRef = new WeakReference<>(listener);
    }

    /**
     * Membership relies on GDBodyPart's equals and hashCode. It is read only during full binds, so
     * a change shows after a rebind.
     */
    public HashSet<GDBodyPart> selectedParts = new HashSet<>();
    /**
     * Passed to each cell as its left-opened state on both full and payload binds.
     */
    public boolean selectMode = false;

    /**
     * When true, full binds make cells non-swipeable; payload binds leave swipe state unchanged.
     */
    public boolean swipeLocked;

    /**
     * Returns null when no reference is held or the listener was collected; every holder callback
     * checks for this before forwarding.
     */
    public MessageCellListener<GDBodyPart> getListener() {
        return listenerRef != null ? listenerRef.get() : null;
    }

    @Override
    public int getItemCount() {
        return itemList.getItemCount();
    }

    // 1: feed ad cell, 0: attachment cell
    @Override
    public int getItemViewType(int position) {
        // Only TTFeedAdData gets the ad cell. Any other AdData gets type 0, and onBindViewHolder
        // binds nothing for it because it is not a GDBodyPart.
        if(itemList.getDiffer().getCurrentList().get(position) instanceof TTFeedAdData){
            return 1;
        }else {
            return 0;
        }
    }

    /**
     * Full bind: the holder and item types must match, otherwise nothing is bound. Attachments get
     * null payloads, which selects the complete setup in bind.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Object obj = itemList.getDiffer().getCurrentList().get(position);
        if(holder instanceof TTAdViewHolder && obj instanceof TTFeedAdData){
            ((TTAdViewHolder) holder).bindData((TTFeedAdData) obj);
        }else if(holder instanceof AttViewHolder && obj instanceof GDBodyPart){
            ((AttViewHolder) holder).bind((GDBodyPart) obj, null);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType){
            case 1: {
                // Inflated with the parent only to get layout params; RecyclerView attaches the
                // view itself.
                View v = inflater.inflate(R.layout.message_tt_ad_cell, parent, false);
                ViewGroup.LayoutParams layoutParams =  v.getLayoutParams();
                // Drops any start margin the ad layout declares; params without margins are left
                // as they are.
                if(layoutParams instanceof ViewGroup.MarginLayoutParams){
                    ((ViewGroup.MarginLayoutParams) layoutParams).setMarginStart(0);
                    // Setting the params again makes the view pick up the changed margin.
                    v.setLayoutParams(layoutParams);
                }
                return new TTAdViewHolder(v, adHelper, "002005");
            }
            default:{
                // The root of this layout must be a MessageCell, or the cast throws.
                MessageCell cell = (MessageCell) inflater.inflate(R.layout.attachment_item, parent,false);
                return new AttViewHolder(cell);
            }
        }
    }

    /**
     * The super call forwards to the two-argument onBindViewHolder, so a full bind always runs
     * first. Attachment rows then get a second bind with the payload list, which only refreshes
     * the open state.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);

        Object obj = itemList.getDiffer().getCurrentList().get(position);
        if(holder instanceof AttViewHolder && obj instanceof GDBodyPart){
            ((AttViewHolder) holder).bind((GDBodyPart) obj, payloads);
        }
    }

    /**
     * Inner class so it can read the adapter's buttons, selection state and listener directly. It
     * is its own cell's delegate and maps each gesture to the item at its current adapter
     * position.
     */
    public class AttViewHolder extends RecyclerView.ViewHolder implements MessageCell.CellDelegate {

        @BindView(R.id.icon_image_view)
        public ImageView mIconImageview;

        @BindView(R.id.icon_image_video_view)
        public ImageView mIconVideoView;

        @BindView(R.id.name_text_view)
        public TextView mNameTextView;

        @BindView(R.id.size_text_view)
        public TextView mSizeTextView;

        /**
         * Created on the first full bind and reused by later binds of the same holder.
         */
        public CenterCrop centerCropTransform;
        public RoundedCorners roundedCorners;

        public MessageCell cell;

        /**
         * Views are bound through the generated binding before the holder registers as the cell's
         * delegate.
         */
        public AttViewHolder(MessageCell cell){
            super(cell);
            ButterKnife.bind(this,cell);

            cell.setCellDelegate(this);
            this.cell = cell;
        }

        @Override
        public void onEditModeSwipe(MessageCell mv, boolean left) {
            MessageCellListener<GDBodyPart> listener = getListener();
            if(listener != null){
                listener.onSelectionChanged(mv, left);
            }
        }

        @Override
        public void onCellTapUp(MessageCell mv, MessageCell.ForeViewSide side) {
            MessageCellListener<GDBodyPart> listener = getListener();
            if(listener != null){
                int position = getAdapterPosition();
                // NO_POSITION means the holder has no current adapter position, for example after
                // its item was removed; the event is dropped then rather than sent with a wrong
                // item.
                if(position != RecyclerView.NO_POSITION){
                    listener.onForeViewSwipe(mv, itemList.getItem(position), side);
                }
            }
        }

        @Override
        public void onDragging(MessageCell view) {
            MessageCellListener<GDBodyPart> listener = getListener();
            if(listener != null){
                listener.onCellClick(view);
            }
        }

        @Override
        public void onCellLongPress(MessageCell mv, MessageCell.ForeViewSide side) {
            MessageCellListener<GDBodyPart> listener = getListener();
            if(listener != null){
                int position = getAdapterPosition();
                // Same position guard as for taps: an event without a current position is dropped.
                if(position != RecyclerView.NO_POSITION){
                    listener.onForeViewTap(mv, itemList.getItem(position), side);
                }
            }
        }

        @Override
        public void onSlideTo(MessageCell view, MessageCell.ForeViewSide side) {
            MessageCellListener<GDBodyPart> listener = getListener();
            if(listener != null){
                listener.onSideChanged(view, side);
            }
        }

        @Override
        public void onButtonClick(MessageCellButtonParam param, boolean left) {
            MessageCellListener<GDBodyPart> listener = getListener();
            if(listener != null){
                int position = getAdapterPosition();
                if(position != RecyclerView.NO_POSITION){
                    // Sends the cell, its item, the pressed button's tag and which side was
                    // pressed.
                    listener.onItemBound(cell, itemList.getItem(position), param.getTag(), left);
                }
            }
        }

        /**
         * A null payload list means a full bind. Any non-null list, even an empty one, only
         * refreshes the open state. Buttons are applied in both cases.
         */
        public void bind(GDBodyPart attachment, List<Object> payloads) {
            cell.setButtons(buttonParams);

            boolean update = payloads != null;

            // Payload updates only refresh the open state
            if (update) {
                // pendingFlag is read from the cell and passed back to it unchanged.
                cell.setLeftOpened(selectMode, cell.pendingFlag);
                return;
            }

            // Holders are recycled, so the overlay is hidden first and only the video branch shows
            // it again.
            mIconVideoView.setVisibility(View.GONE);

            Context ctx = mIconImageview.getContext();
            if (centerCropTransform == null) {
                centerCropTransform = new CenterCrop();
            }
            if (roundedCorners == null) {
                // The corner radius, in pixels, comes from CardView's default radius dimension.
                int radius = ctx.getResources().getDimensionPixelSize(androidx.cardview.R.dimen.cardview_default_radius);
                roundedCorners = new RoundedCorners(radius);
            }
            // CenterCrop runs before RoundedCorners, so corners are rounded after the image is
            // cropped to the view's bounds.
            RequestOptions options = new RequestOptions().transforms(centerCropTransform, roundedCorners);

            if(attachment.isVideo()){
                    String thumbUrl = attachment.getAbsolutePath(true);
                    Glide.with(ctx).load(thumbUrl).apply(options).placeholder(R.drawable.file_type_empty).into(mIconImageview);
                    mIconVideoView.setVisibility(View.VISIBLE);

            }else if(attachment.isImage()){
                String fileUrl = attachment.getAbsolutePath(false);
                RequestBuilder<Drawable> requestBuilder = Glide.with(ctx).load(fileUrl).apply(options);
                // Asks Glide to load at a fifth of the target size, so a 200 px slot requests
                // about 40 px.
                requestBuilder.sizeMultiplier(.2f);
                requestBuilder.placeholder(R.drawable.file_type_empty).into(mIconImageview);

            }else{
                // Other file types show a drawable resource for their type instead of a preview.
                Glide.with(ctx).load(attachment.getIconRes()).apply(options).placeholder(R.drawable.file_type_empty).into(mIconImageview);
            }

            mNameTextView.setText(attachment.getName());
            mSizeTextView.setText(CommonUtils.formatFileSizeDecimal(attachment.getFileSize()));

            // Applied after the content so a recycled cell takes the current selection mode.
            cell.setLeftOpened(selectMode, cell.pendingFlag);
            cell.setSwipeAble(!swipeLocked);

            // Recomputed on every full bind, so a recycled cell never keeps the checked state of
            // another row.
            cell.setChecked(selectedParts.contains(attachment));
        }

    }
}
