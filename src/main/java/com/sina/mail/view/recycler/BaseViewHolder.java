/*
 * Base holder that binds a value of type T to its item view. It carries public fields for the host
 * adapter, which the adapter sets on creation, and a compose listener.
 */
package com.sina.mail.view.recycler;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.sina.mail.controller.compose.ComposeAttachmentListener;

public abstract class BaseViewHolder<T> extends RecyclerView.ViewHolder
{
    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    public ComposeAttachmentListener composeHelper;

    public interface HostAdapter {}
    public HostAdapter adapter;

    public abstract void bind(T data);
}
