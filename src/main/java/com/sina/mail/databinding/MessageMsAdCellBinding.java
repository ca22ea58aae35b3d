/*
 * Holds the view references and @Bindable values for an ad cell binding whose media slot is a
 * ShapeableImageView. The subclass constructor passes in the nine views; the subclass stores the
 * eight values and maps their changes to view updates. Apart from the click handler, every value,
 * including adKey, is written through the subclass's setVariable rather than a typed setter.
 */
package com.sina.mail.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

public abstract class MessageMsAdCellBinding extends ViewDataBinding {
    /**
     * Set to 0 in the static block below; no code here reads it.
     */
    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
    }

    public MessageMsAdCellBinding(Object _bindingComponent, View _root, AppCompatImageView adIcon, ConstraintLayout adRoot, AppCompatImageView adImage, FrameLayout adFrame, AppCompatTextView adTitleView, AppCompatTextView adDescView, AppCompatTextView adLabel, AppCompatTextView adBadge, ShapeableImageView adMediaView) {
              // The final 0 means no observable local fields are tracked, which matches
              // onFieldChange returning false in the subclass.
              super(_bindingComponent, _root , 0);
this.adIcon = adIcon;
            this.adRoot = adRoot;
            this.adImage = adImage;
            this.adFrame = adFrame;
            this.adTitleView = adTitleView;
            this.adDescView = adDescView;
            this.adLabel = adLabel;
            this.adBadge = adBadge;
            this.adMediaView = adMediaView;
    }
    /**
     * The handler receives adKey and adSource when adIcon is clicked in the subclass.
     */
    public abstract void setClickHandler(@Nullable Function2<String, String, Unit> clickHandler);
    // variables
    @Bindable
    public String adTitle;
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
     * Unlike the class above, there is no typed setter for this field; the subclass assigns it in
     * setVariable under id 2.
     */
    @Bindable
    public String adKey;
    @NonNull
    public final AppCompatImageView adIcon;
    @NonNull
    public final ConstraintLayout adRoot;
    @NonNull
    public final AppCompatImageView adImage;
    /**
     * Filled from bindings slot 10. The subclass keeps slot 0 in a separate field, adFrame2.
     */
    @NonNull
    public final FrameLayout adFrame;
    @NonNull
    public final AppCompatTextView adTitleView;
    @NonNull
    public final AppCompatTextView adDescView;
    @NonNull
    public final AppCompatTextView adLabel;
    @NonNull
    public final AppCompatTextView adBadge;
    @NonNull
    public final ShapeableImageView adMediaView;

}
