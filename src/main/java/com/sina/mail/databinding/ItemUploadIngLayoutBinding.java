/*
 * Declares the views and bindable variables of an in-progress upload row: progress bar, swipe
 * container, icon, title, detail and speed texts. It also holds a VUState status, progress, item,
 * click action, title, subtitle, payload and image options. The constructor captures the views
 * once as final fields. Progress, item and click action have abstract setters for the subclass.
 * The remaining variables have no setter declared here, so they are set through the data-binding
 * variable mechanism.
 */
package com.sina.mail.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.sina.lib.common.widget.SwipeLayout;

import app.upload.vdisk.VUState;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.bumptech.glide.request.RequestOptions;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public abstract class ItemUploadIngLayoutBinding extends ViewDataBinding {
    @NonNull
    public final ContentLoadingProgressBar progressBar;
    @NonNull
    public final SwipeLayout swipeLayout;
    @NonNull
    public final AppCompatTextView titleView;
    @NonNull
    public final AppCompatTextView detailView;
    @NonNull
    public final AppCompatImageView iconView;
    @NonNull
    public final AppCompatTextView speedView;
    @Bindable
    public RequestOptions mInfo;
    /**
     * Holds the upload state for the row, the same VUState type whose subclasses the transfer
     * header checks child by child.
     */
    @Bindable
    public VUState mStatus;
    @Bindable
    public int mProgress;
    @Bindable
    public BaseNode mItem;
    @Bindable
    public Function1<BaseNode, Unit> mClickAction;
    @Bindable
    public String mTitle;
    @Bindable
    public String mSubtitle;
    @Bindable
    public Object mPayload;

    public ItemUploadIngLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ContentLoadingProgressBar progressBar
        , SwipeLayout swipeLayout
        , AppCompatTextView titleView
        , AppCompatTextView detailView
        , AppCompatImageView iconView
        , AppCompatTextView speedView
    ) {
        // The base constructor runs first. Then each view is kept in a final field, so the same
        // references last for the binding's whole life.
        super(_bindingComponent, _root, _localFieldCount);
        this.progressBar = progressBar;
        this.swipeLayout = swipeLayout;
        this.titleView = titleView;
        this.detailView = detailView;
        this.iconView = iconView;
        this.speedView = speedView;
    }

    public abstract void setProgress(int Progress);

    public abstract void setItem(@Nullable BaseNode Item);

    public abstract void setClickAction(@Nullable Function1<BaseNode, Unit> ClickAction);
}
