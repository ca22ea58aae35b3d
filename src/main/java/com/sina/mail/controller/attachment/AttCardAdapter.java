package com.sina.mail.controller.attachment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sina.mail.free.R;
import com.sina.mail.model.dao.GDBodyPart;
import com.sina.mail.view.recycler.BaseRVAdapter;
import com.sina.mail.view.recycler.BaseViewHolder;

import app.ui.checkbox.listener.OnItemClickListener;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Adapter for attachment cards; items is cast to a list of GDBodyPart, so it must hold only those.
 */
public class AttCardAdapter extends BaseRVAdapter {

    public WeakReference<DeleteListener> listenerRef;

    public OnItemClickListener<GDBodyPart> itemClickListener;

    public boolean deletable = true;

    @Override
    public void delete(int position) {
        // The part is read before super.delete removes it, so the listener receives the removed
        // part.
        GDBodyPart bodyPart = ((List<GDBodyPart>)items).get(position);

        // The listener is held weakly; if it has been collected, the item is still removed, just
        // without notification.
        DeleteListener listener = listenerRef == null ? null :listenerRef.get();
        if (listener != null) {
            listener.onItemDeleted(bodyPart);
        }

        super.delete(position);
    }

    @Override
    public BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return createAttCardViewHolder(parent);
    }

    public AttCardViewHolder createAttCardViewHolder(ViewGroup parent) {
        Context context = parent.getContext();
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View view = layoutInflater.inflate(R.layout.item_att_card, parent, false);

        AttCardViewHolder viewHolder = new AttCardViewHolder(view, deletable);
        viewHolder.clickListener = itemClickListener;
        // With no long-click listener, onLongClick in the holder returns false.
        viewHolder.longClickListener = null;

        return viewHolder;
    }

    /**
     * Matches on pkey and refreshes the first match only; a part not in the list is ignored.
     */
    public void update(GDBodyPart bodyPart) {
        int position = -1;
        List<GDBodyPart> list = (List<GDBodyPart>)items;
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

    public interface DeleteListener {
        /**
         * 点击删除按钮回调
         */
        void onItemDeleted(GDBodyPart bodyPart);
    }

}
