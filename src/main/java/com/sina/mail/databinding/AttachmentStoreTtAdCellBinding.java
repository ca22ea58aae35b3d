/*
 * Abstract base for a third ad cell binding. It holds seven views and the same eight @Bindable
 * values as the other attachment-store cells in this package, but has no adContainer or
 * coverImage. The constructor only stores the views and tells the base that 0 fields are observed.
 * setTitle and setCallback are left abstract, so a subclass decides how a new title or callback
 * marks itself dirty and triggers a rebind.
 */
package com.sina.mail.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

public abstract class AttachmentStoreTtAdCellBinding extends ViewDataBinding {

    /**
     * Zero observable fields, the same 0 that the constructor passes to the base.
     */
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
    public final AppCompatTextView leftTextView;

    @NonNull
    public final AppCompatTextView rightTextView;

    @NonNull
    public final AppCompatTextView descriptionView;

    @NonNull
    public final AppCompatTextView titleView;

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

    /**
     * The views are stored as given; the subclass casts them from its mapped bindings array in its
     * own slot order.
     */
    public AttachmentStoreTtAdCellBinding(Object bindingComponent, View root, AppCompatImageView adImageView, ConstraintLayout rootLayout, AppCompatImageView logoView, AppCompatTextView leftTextView, AppCompatTextView rightTextView, AppCompatTextView descriptionView, AppCompatTextView titleView) {
        super(bindingComponent, root, 0);
        this.adImageView = adImageView;
        this.rootLayout = rootLayout;
        this.logoView = logoView;
        this.leftTextView = leftTextView;
        this.rightTextView = rightTextView;
        this.descriptionView = descriptionView;
        this.titleView = titleView;
    }

    /**
     * A subclass stores the title and flags it for the next executeBindings.
     */
    public abstract void setTitle(@Nullable String title);

    /**
     * Left to the subclass, which stores the callback and marks it changed.
     */
    public abstract void setCallback(@Nullable Function2<String, String, Unit> callback);
}
