package com.ypx.imagepicker.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ypx.imagepicker.bean.ImageItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the image picker library: the grid of a picker screen, handed to the presenter's
 * item-click hook. The stand-in's pick goes through the system picker, which has its own grid.
 */
public class PickerItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final List<ImageItem> items = new ArrayList<>();

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(new android.view.View(parent.getContext())) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
