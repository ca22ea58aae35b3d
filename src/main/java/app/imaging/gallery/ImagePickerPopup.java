/*
 * Popup window listing image folders, one selected at a time. The folders list is set from
 * outside; FolderAdapter renders it with one FolderViewHolder per row, and a row click goes back
 * through the adapter's onItemClick to selectFolder, which marks only the clicked folder as
 * selected before every row is redrawn. The popup spans the screen width, takes 76% of the display
 * height, uses a translucent dark background and accepts outside touches.
 */
package app.imaging.gallery;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;

import app.imaging.listener.ItemClickListener;
import me.minetsh.imaging.R$id;
import me.minetsh.imaging.R$layout;

public final class ImagePickerPopup extends PopupWindow {
    public final Context context;
    public final FolderAdapter adapter;
    public LayoutInflater inflater;
    /**
     * Filled from outside, for example by ImageScanTask; the adapter treats null as an empty list.
     */
    public ArrayList<FolderItem> folders;

    public ImagePickerPopup(Context context) {
        super(context);
        this.context = context;
        // Always null at this point of the constructor, so this simply creates it;
        // onCreateViewHolder repeats the same lazy check.
        if (inflater == null) {
            inflater = LayoutInflater.from(context);
        }
        View view = inflater.inflate(R$layout.image_layout_gallery_pop, null, false);
        setContentView(view);
        // -1 is ViewGroup.LayoutParams.MATCH_PARENT.
        setWidth(-1);
        // e.g. a display 2000 pixels tall gives round(1520.0) = 1520 pixels.
        setHeight(Math.round(context.getResources().getDisplayMetrics().heightPixels * 0.76F));
        setOutsideTouchable(true);
        // 0x60000000 is black at alpha 0x60 (96 of 255), about 38% opaque.
        setBackgroundDrawable(new ColorDrawable(0x60000000));
        adapter = new FolderAdapter();
        RecyclerView recycler = (RecyclerView) view.findViewById(R$id.image_rv_menu);
        recycler.setAdapter(adapter);
    }

    /**
     * Compares by identity, so only the very instance passed ends up selected; null or a folder
     * not in the list clears every flag. It does not redraw anything itself.
     */
    public final void selectFolder(FolderItem folder) {
        if (folders != null) {
            for (FolderItem folder2 : folders) {
                folder2.selected = folder2 == folder;
            }
        }
    }

    /**
     * Renders the outer folders list and receives row clicks from each holder through
     * ItemClickListener.
     */
    public final class FolderAdapter extends RecyclerView.Adapter implements ItemClickListener {

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (inflater == null) {
                inflater = LayoutInflater.from(context);
            }
            View view = inflater.inflate(R$layout.image_layout_gallery_menu_item, parent, false);
            return new FolderViewHolder(view, this);
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder h, int position) {
            // Guards the index against the current size before reading the list.
            FolderItem folder = position >= 0 && position < getItemCount() ? folders.get(position) : null;
            ((FolderViewHolder) h).update(folder);
        }

        @Override
        public final int getItemCount() {
            return folders == null ? 0 : folders.size();
        }

        @Override
        public final void onItemClick(RecyclerView.ViewHolder h) {
            // getAdapterPosition returns NO_POSITION (-1) while a layout is pending; such clicks
            // fail the checks below and change nothing.
            int position = h.getAdapterPosition();
            FolderItem folder = position >= 0 ? (position < this.getItemCount() ? folders.get(position) : null) : null;
            if (folder != null) {
                selectFolder(folder);
                // Redraws every row because the previously selected row changes along with the
                // clicked one.
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Holds one row's name and radio button views and forwards row clicks to the listener, here
     * the FolderAdapter.
     */
    public static final class FolderViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final TextView nameView;
        public final RadioButton checkBox;
        public final ItemClickListener listener;

        public FolderViewHolder(View v, ItemClickListener listener) {
            super(v);
            this.listener = listener;
            SimpleDraweeView imageView = (SimpleDraweeView) v.findViewById(R$id.sdv_image);
            nameView = (TextView) v.findViewById(R$id.tv_name);
            checkBox = (RadioButton) v.findViewById(R$id.rb_select);
            v.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (listener != null) {
                listener.onItemClick(this);
            }
        }

        /**
         * Copies the folder's name and selected flag into the row; folder must not be null.
         */
        public void update(final FolderItem folder) {
            String name = folder.name;
            nameView.setText(name);
            boolean checked = folder.selected;
            checkBox.setChecked(checked);
        }
    }

    /**
     * Folder entry: name is the grouping key from the scan, and selected sets the row's radio
     * button.
     */
    public static final class FolderItem {
        public final String name;
        public boolean selected;

        public FolderItem(String name, boolean selected) {
            this.name = name;
            this.selected = selected;
        }
    }
}
