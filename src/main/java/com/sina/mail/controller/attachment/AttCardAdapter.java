/*
 * Backs a list of attachment cards whose items are either GDBodyPart parts or draft AttCardItems.
 * delete tells the matching weakly held listener before removing the row, and
 * createAttCardViewHolder passes the adapter's deletable flag and listeners to each new holder.
 * update finds a part by pkey and refreshes only that row.
 */
package com.sina.mail.controller.attachment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sina.mail.controller.compose.ComposeAttachmentListener;
import com.sina.mail.free.R;
import com.sina.mail.model.dao.GDBodyPart;
import com.sina.mail.view.recycler.BaseRVAdapter;
import com.sina.mail.view.recycler.BaseViewHolder;

import app.ui.checkbox.listener.OnItemClickListener;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Adapter for attachment cards; items holds either GDBodyPart parts or a draft's AttCardItems, never
 * both.
 */
public class AttCardAdapter extends BaseRVAdapter {

    /**
     * Told of a deleted GDBodyPart; because the reference is weak, once its referent is gone the
     * row is still removed but no one is told.
     */
    public WeakReference<DeleteListener> listenerRef;

    /**
     * Told of a draft attachment card whose delete button was tapped; held weakly like listenerRef.
     */
    public WeakReference<AttCardClickListener> deleteListenerRef;

    /**
     * Handed to each holder as its composeHelper, which opens the attachment menu of a tapped card.
     */
    public ComposeAttachmentListener onItemClickListener;

    public OnItemClickListener<GDBodyPart> itemClickListener;

    /**
     * Read only when a holder is created, so changing it affects new holders and not those already
     * made.
     */
    public boolean deletable = true;

    @Override
    public void delete(int position) {
        // Positions outside the list are ignored, so a stale index from a removed row does
        // nothing.
        if (position < 0 || position >= items.size()) return;
        if (items.get(position) instanceof AttCardViewHolder.AttCardItem) {
            AttCardClickListener clickListener = deleteListenerRef == null ? null : deleteListenerRef.get();
            if (clickListener != null) {
                clickListener.onItemDeleted((AttCardViewHolder.AttCardItem) items.get(position));
            }
            super.delete(position);
            return;
        }
        // Anything that is not a draft card is treated as a GDBodyPart here.
        GDBodyPart bodyPart = ((List<GDBodyPart>)items).get(position);

        DeleteListener listener = listenerRef == null ? null :listenerRef.get();
        if (listener != null) {
            listener.onItemDeleted(bodyPart);
        }

        super.delete(position);
    }

    /**
     * The draft attachment cards the adapter shows.
     */
    public List<AttCardViewHolder.AttCardItem> getAll() {
        // Unchecked cast of the same items list; it holds only when the adapter shows draft cards.
        return (List<AttCardViewHolder.AttCardItem>) (List) items;
    }

    @Override
    public AttCardViewHolder createHolder(ViewGroup parent) {
        // Every holder is built the same way; the view type passed on is always 0.
        return onCreateItemViewHolder(parent, 0);
    }

    public AttCardViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return createAttCardViewHolder(parent);
    }

    public AttCardViewHolder createAttCardViewHolder(ViewGroup parent) {
        Context context = parent.getContext();
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View view = layoutInflater.inflate(R.layout.item_att_card, parent, false);

        AttCardViewHolder viewHolder = new AttCardViewHolder(view, deletable);
        viewHolder.clickListener = itemClickListener;
        viewHolder.composeHelper = onItemClickListener;
        // Adapter holders get no long-click handler, so their onLongClick returns false.
        viewHolder.longClickListener = null;

        return viewHolder;
    }

    /**
     * Linear search by pkey: if parts with pkeys 7, 9, 12 are shown and the part has pkey 9, row 1
     * is refreshed; with no match nothing is notified.
     */
    public void update(GDBodyPart bodyPart) {
        int position = -1;
        List<GDBodyPart> list = (List<GDBodyPart>) (List) items;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getPkey().equals(bodyPart.getPkey())) {
                position = i;
                break;
            }
        }

        if (position > -1) {
            notifyItemChanged(position);
        }
    }

    public interface AttCardClickListener {
        /**
         * The delete button of a draft attachment card was tapped.
         */
        void onItemDeleted(AttCardViewHolder.AttCardItem attItem);
    }

    public interface DeleteListener {
        /**
         * 点击删除按钮回调
         */
        void onItemDeleted(GDBodyPart bodyPart);
    }

}
