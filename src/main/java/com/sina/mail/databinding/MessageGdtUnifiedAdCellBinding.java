/*
 * Holds the view references and @Bindable values for an ad cell binding. A subclass constructor
 * supplies the nine views, writes the eight values and turns changes to them into view updates.
 * Only adKey and the click handler get typed abstract setters; the other values reach the subclass
 * through its generic setVariable.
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

import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.widget.NativeAdContainer;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

public abstract class MessageGdtUnifiedAdCellBinding extends ViewDataBinding {
    /**
     * Set to 0 in the static block below; no code here reads it.
     */
    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
    }

    public MessageGdtUnifiedAdCellBinding(Object _bindingComponent, View _root, AppCompatImageView adIcon, ConstraintLayout adRoot, AppCompatImageView adImage, MediaView adMediaView, NativeAdContainer adContainer, AppCompatTextView adLabel, AppCompatTextView adBadge, AppCompatTextView adTitleView, AppCompatTextView adDescView) {
              // The final 0 tells ViewDataBinding that no observable local fields are tracked,
              // which matches onFieldChange returning false in the subclass.
              super(_bindingComponent, _root , 0);
this.adIcon = adIcon;
            this.adRoot = adRoot;
            this.adImage = adImage;
            this.adMediaView = adMediaView;
            this.adContainer = adContainer;
            this.adLabel = adLabel;
            this.adBadge = adBadge;
            this.adTitleView = adTitleView;
            this.adDescView = adDescView;
    }
    /**
     * In the subclass, this stores the key, sets dirty bit 0x1 and notifies id 2; handleClick
     * passes the key as the handler's first argument.
     */
    public abstract void setAdKey(@Nullable String adKey);
    /**
     * The handler receives two strings, the ad key and the ad source, when the bound view is
     * clicked.
     */
    public abstract void setClickHandler(@Nullable Function2<String, String, Unit> clickHandler);
    // variables
    @Bindable
    public String adTitle;
    @Bindable
    public String adKey;
    @Bindable
    public String adDescription;
    @Bindable
    public Boolean showLabel;
    @Bindable
    public Function2<String, String, Unit> clickHandler;
    @Bindable
    public Boolean showBadge;
    @Bindable
    public String adSource;
    @Bindable
    public String adImageUrl;
    /**
     * Non-null view fields, filled by casting entries of the subclass's bindings array.
     */
    @NonNull
    public final AppCompatImageView adIcon;
    @NonNull
    public final ConstraintLayout adRoot;
    @NonNull
    public final AppCompatImageView adImage;
    @NonNull
    public final MediaView adMediaView;
    @NonNull
    public final NativeAdContainer adContainer;
    @NonNull
    public final AppCompatTextView adLabel;
    @NonNull
    public final AppCompatTextView adBadge;
    @NonNull
    public final AppCompatTextView adTitleView;
    @NonNull
    public final AppCompatTextView adDescView;

}
