/*
 * Shows a list of attachment-source choices built from two parallel arrays, icon resource ids and
 * titles, with one row per index. The constructor requires both arrays to be the same length, so
 * the same position is valid in each. Taps report only the row's adapter position, because the
 * item argument is always null, so the listener must pick the choice by index.
 */
package com.sina.mail.controller.compose;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sina.mail.free.R;

import app.ui.checkbox.listener.OnItemClickListener;

/**
 * 邮件写信界面添加附件
 */
public class AttachmentChooseAdapter extends RecyclerView.Adapter {

    public int[] iconResIds;
    public String[] titles;
    public OnItemClickListener<String> listener;

    public AttachmentChooseAdapter(int[] iconResIds, String[] titles, OnItemClickListener<String> listener) {
        // Because of the short-circuit, a null titles array gives IllegalArgumentException, while
        // a null iconResIds with non-null titles throws NullPointerException when its length is
        // read.
        if (titles == null || iconResIds.length != titles.length) {
            throw new IllegalArgumentException();
        }
        this.iconResIds = iconResIds;
        this.titles = titles;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_attachment_choose, parent, false);
        return new AttachmentViewHolder(view, listener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AttachmentViewHolder h = (AttachmentViewHolder) holder;
        int iconResId = iconResIds[position];
        String title = titles[position];
        h.bind(iconResId, title);
    }

    @Override
    public int getItemCount() {
        // The count comes from iconResIds alone. It stays in step with titles only while neither
        // public array is replaced with one of a different length.
        return iconResIds.length;
    }

    public static class AttachmentViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public ImageView iconView;
        public TextView titleView;
        /**
         * onClick calls this without a null check, so a null listener makes every tap throw.
         */
        public OnItemClickListener<String> listener;

        private AttachmentViewHolder(View itemView, OnItemClickListener<String> listener) {
            super(itemView);
            iconView = itemView.findViewById(R.id.iv_item_attachment_choose);
            titleView = itemView.findViewById(R.id.tv_item_attachment_choose);
            this.listener = listener;
            itemView.setOnClickListener(this);
        }

        public void bind(int iconResId, String title) {
            iconView.setImageResource(iconResId);
            titleView.setText(title);
        }

        @Override
        public void onClick(View v) {
            // If the item is being removed or is not yet laid out when tapped, getAdapterPosition
            // returns RecyclerView.NO_POSITION (-1), and the listener receives -1.
            listener.onItemClick(v, getAdapterPosition(), null);
        }
    }
}
