package com.sina.mail.databinding;

import com.sina.mail.free.R;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.sina.lib.common.widget.DownloadLottieAnimationView;
import com.sina.lib.common.widget.SwipeLayout;

import app.request.model.FileTypeInfo;
import app.paging.state.WorkState;
import attachment.AttachmentModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Abstract data binding for a stored-attachment row. Of its many bindable variables, only
 * attachment, progress and onItemClick get abstract setters here. The others are plain public
 * fields.
 */
public abstract class ItemAttachmentStoreBinding extends ViewDataBinding {

    public static final int DEFAULT_STATE;
    @NonNull
    public final AppCompatImageView iconView;
    @NonNull
    public final AppCompatImageView actionIcon;
    @NonNull
    public final AppCompatImageView statusIcon;
    @NonNull
    public final DownloadLottieAnimationView downloadAnimation;
    @NonNull
    public final SwipeLayout swipeLayout;
    @NonNull
    public final AppCompatTextView statusView;
    @NonNull
    public final AppCompatTextView timeView;
    @NonNull
    public final AppCompatTextView extraView;
    @Bindable
    public AttachmentModel attachment;
    @Bindable
    public String title;
    @Bindable
    public String subtitle;
    /**
     * editable and visible are primitives and start as false. progress likewise starts at 0.
     */
    @Bindable
    public boolean editable;
    @Bindable
    public Object payload;
    @Bindable
    public FileTypeInfo progressInfo;
    @Bindable
    public boolean visible;
    @Bindable
    public WorkState status;
    @Bindable
    public int progress;
    @Bindable
    public String sizeText;
    @Bindable
    public String statusText;
    @Bindable
    public String progressText;
    @Bindable
    public Function1<AttachmentModel, Unit> onItemClick;
    @NonNull
    public final AppCompatTextView titleView;
    @NonNull
    public final AppCompatTextView sizeView;

    static {
        // Assigned in a static block, so DEFAULT_STATE is not a compile-time constant and cannot
        // be a switch label.
        DEFAULT_STATE = 0;
    }


    /**
     * Unlike ContactListItemBinding, every view passed in is stored, each under its own field.
     */
    public ItemAttachmentStoreBinding(Object _bindingComponent, View _root, int _localFieldCount, AppCompatImageView iconView, AppCompatImageView actionIcon, AppCompatImageView statusIcon, DownloadLottieAnimationView downloadAnimation, SwipeLayout swipeLayout, AppCompatTextView titleView, AppCompatTextView sizeView, AppCompatTextView statusView, AppCompatTextView timeView, AppCompatTextView extraView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.iconView = iconView;
        this.actionIcon = actionIcon;
        this.statusIcon = statusIcon;
        this.downloadAnimation = downloadAnimation;
        this.swipeLayout = swipeLayout;
        this.titleView = titleView;
        this.sizeView = sizeView;
        this.statusView = statusView;
        this.timeView = timeView;
        this.extraView = extraView;
    }

    public abstract void setAttachment(@Nullable AttachmentModel attachment);

    public abstract void setProgress(int progress);

    public abstract void setOnItemClick(@Nullable Function1<AttachmentModel, Unit> onItemClick);

    @NonNull
    public static ItemAttachmentStoreBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemAttachmentStoreBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_attachment_store, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemAttachmentStoreBinding bind(@NonNull View rootView) {
        ItemAttachmentStoreBinding binding = new ItemAttachmentStoreBinding((Object) rootView,
                rootView.findViewById(R.id._root),
                rootView.findViewById(R.id._localFieldCount),
                rootView.findViewById(R.id.iconView),
                rootView.findViewById(R.id.actionIcon),
                rootView.findViewById(R.id.statusIcon),
                rootView.findViewById(R.id.downloadAnimation),
                rootView.findViewById(R.id.swipeLayout),
                rootView.findViewById(R.id.titleView),
                rootView.findViewById(R.id.sizeView),
                rootView.findViewById(R.id.statusView),
                rootView.findViewById(R.id.timeView),
                rootView.findViewById(R.id.extraView));
        return binding;
    }
}
