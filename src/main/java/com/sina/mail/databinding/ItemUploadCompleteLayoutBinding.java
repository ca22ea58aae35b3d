/*
 * Declares the views and bindable variables of an upload-record row: a swipe container, an icon,
 * title, subtitle, size and progress texts. The views are filled in once by the constructor and
 * never reassigned. Only setProgress and setItem are public abstract setters. The subclass's
 * setVariable assigns the other variables to these fields directly.
 */
package com.sina.mail.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.sina.lib.common.widget.SwipeLayout;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.bumptech.glide.request.RequestOptions;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public abstract class ItemUploadCompleteLayoutBinding extends ViewDataBinding {
    @NonNull
    public final SwipeLayout swipeLayout;
    @NonNull
    public final AppCompatTextView subtitleView;
    @NonNull
    public final AppCompatTextView titleView;
    @NonNull
    public final AppCompatImageView iconView;
    @NonNull
    public final AppCompatTextView sizeView;
    @NonNull
    public final AppCompatTextView progressView;
    @Bindable
    public RequestOptions mInfo;
    /**
     * An int, so it defaults to 0 until set. The subclass uses it as a margin value, not as a
     * percentage.
     */
    @Bindable
    public int mProgress;
    @Bindable
    public String mSizeText;
    @Bindable
    public Function1<BaseNode, Unit> mClickAction;
    @Bindable
    public BaseNode mItem;
    @Bindable
    public String mTitle;
    @Bindable
    public String mSubtitle;
    @Bindable
    public Object mPayload;

    /**
     * The local field count is passed to the base class, which uses it to size its
     * observable-field tracking.
     */
    public ItemUploadCompleteLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
        , SwipeLayout swipeLayout
        , AppCompatTextView subtitleView
        , AppCompatTextView titleView
        , AppCompatImageView iconView
        , AppCompatTextView sizeView
        , AppCompatTextView progressView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.swipeLayout = swipeLayout;
        this.subtitleView = subtitleView;
        this.titleView = titleView;
        this.iconView = iconView;
        this.sizeView = sizeView;
        this.progressView = progressView;
    }

    public abstract void setProgress(int Progress);

    public abstract void setItem(@Nullable BaseNode Item);
}
