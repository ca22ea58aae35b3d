/*
 * Abstract base for an ad cell binding. It holds eight view references fixed at construction, plus
 * eight public @Bindable values: two texts, two visibility Booleans, an image URL, two ids and a
 * two-argument callback. A subclass turns these values into view updates. The constructor passes 0
 * as the observed field count, and setCallback is the one method declared abstract here, so the
 * subclass supplies its dirty-flag handling.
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

import com.qq.e.ads.nativ.widget.NativeAdContainer;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

public abstract class AttachmentStoreGdtAdCellBinding extends ViewDataBinding {

    /**
     * Zero, matching the 0 passed to the base constructor, so the subclass's onFieldChange has no
     * observed field to react to.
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
     * The values are plain public fields, so writing one directly marks nothing dirty. The
     * subclass's setVariable both stores the value and sets its bit.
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

    /**
     * Receives sourceId and then targetId when the subclass's click handler runs. It may stay
     * null, and then a click does nothing.
     */
    @Nullable
    @Bindable
    public Function2<String, String, Unit> callback;

    /**
     * The views arrive already cast by the subclass from its mapped bindings array; this
     * constructor only stores them.
     */
    public AttachmentStoreGdtAdCellBinding(Object bindingComponent, View root, AppCompatImageView adImageView, ConstraintLayout rootLayout, AppCompatImageView logoView, NativeAdContainer adContainer, AppCompatTextView leftTextView, AppCompatTextView rightTextView, AppCompatTextView descriptionView, AppCompatTextView titleView) {
        super(bindingComponent, root, 0);
        this.adImageView = adImageView;
        this.rootLayout = rootLayout;
        this.logoView = logoView;
        this.adContainer = adContainer;
        this.leftTextView = leftTextView;
        this.rightTextView = rightTextView;
        this.descriptionView = descriptionView;
        this.titleView = titleView;
    }

    public abstract void setCallback(@Nullable Function2<String, String, Unit> callback);
}
