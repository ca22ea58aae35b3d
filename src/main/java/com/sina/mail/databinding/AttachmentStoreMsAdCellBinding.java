package com.sina.mail.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.qq.e.ads.nativ.widget.NativeAdContainer;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

/**
 * Views and bindable values of the Ms ad cell, which adds coverImage to the same set used by the
 * Gdt cell. No observable fields are tracked, since LOCAL_FIELD_COUNT and the count given to super
 * are both 0.
 */
public abstract class AttachmentStoreMsAdCellBinding extends ViewDataBinding {
    public static final int LOCAL_FIELD_COUNT;

    static {
        LOCAL_FIELD_COUNT = 0;
    }

    @NonNull
    public final AppCompatImageView adImageView;
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final AppCompatImageView logoView;
    @NonNull
    public final NativeAdContainer adContainer;
    @NonNull
    public final AppCompatTextView leftTextView;
    @NonNull
    public final AppCompatTextView rightTextView;
    @NonNull
    public final AppCompatTextView descriptionView;
    @NonNull
    public final AppCompatTextView titleView;
    /**
     * Writing these fields directly skips the dirty flags. Only setVariable and setCallback
     * schedule a rebind.
     */
    @Nullable
    @Bindable
    public String title;
    @Nullable
    @Bindable
    public String description;
    @Nullable
    @Bindable
    public Boolean showFirstView;
    @Nullable
    @Bindable
    public Boolean showSecondView;
    @Nullable
    @Bindable
    public String imageUrl;
    @Nullable
    @Bindable
    public String sourceId;
    @Nullable
    @Bindable
    public String targetId;
    @Nullable
    @Bindable
    public Function2<String, String, Unit> callback;
    @NonNull
    public final ShapeableImageView coverImage;

    /**
     * The parameter order must match the slots the implementation casts from mapBindings.
     * coverImage comes last.
     */
    public AttachmentStoreMsAdCellBinding(Object _bindingComponent, View root, AppCompatImageView adImageView, ConstraintLayout rootLayout, AppCompatImageView logoView, NativeAdContainer adContainer, AppCompatTextView leftTextView, AppCompatTextView rightTextView, AppCompatTextView descriptionView, AppCompatTextView titleView, ShapeableImageView coverImage) {
        super(_bindingComponent, root, 0);
        this.adImageView = adImageView;
        this.rootLayout = rootLayout;
        this.logoView = logoView;
        this.adContainer = adContainer;
        this.leftTextView = leftTextView;
        this.rightTextView = rightTextView;
        this.descriptionView = descriptionView;
        this.titleView = titleView;
        this.coverImage = coverImage;
    }

    public abstract void setCallback(@Nullable Function2<String, String, Unit> callback);
}
