/*
 * Base RecyclerView adapter that owns a list of items of type V and binds each one into a holder
 * made by the subclass. onCreateViewHolder asks createHolder for a view, then points that holder
 * back at this adapter. onBindViewHolder casts the holder to T and hands it the item at that
 * position. delete is the one change here that also tells RecyclerView about itself.
 */
package com.sina.mail.view.recycler;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sina.mail.controller.attachment.AttCardViewHolder;

import java.util.ArrayList;

//Adapter管理了数据源和绑定数据的监听器
public abstract class BaseRVAdapter<V, T extends BaseViewHolder<V>> extends RecyclerView.Adapter
implements BaseViewHolder.HostAdapter
{
    /**
     * Public and mutable, and getItemCount reads it directly; callers that change it outside
     * delete must notify the adapter themselves.
     */
    public final ArrayList<V> items = new ArrayList<>();

    public abstract AttCardViewHolder createHolder(ViewGroup parent);

    @Override
    public final int getItemCount()
    {
        return items.size();
    }

    @Override
    public final void onBindViewHolder( RecyclerView.ViewHolder holder, int position)
    {
        ((T) holder).bind(items.get(position));
    }


    @Override
    @NonNull
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        final AttCardViewHolder viewHolder = createHolder(parent);
        // Gives the new holder a reference to its host adapter, which it can use later through the
        // HostAdapter field.
        viewHolder.adapter = this;
        return viewHolder;
    }

    public void delete(int position) {
        // Out-of-range positions do nothing; with three items, -1 and 3 are both ignored.
        if (position < 0 || position >= items.size()) return;
        items.remove(position);
        notifyItemRemoved(position);
    }
}
