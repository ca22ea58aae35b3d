/*
 * Declares the views and bindable values of a feed ad cell with the same nine views and eight
 * values as the TT cell. The views are a close button, a container, an image, a video frame, two
 * badges, a title, a subtitle and a media image. The values are the text, visibility flags, image
 * URL, app id, slot id and a click function. The generated subclass assigns these fields in its
 * constructor and maps the values to views. Only the click function has an abstract setter; the
 * subclass sets every other value through setVariable.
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

public abstract class MessageYdAdCellBinding extends ViewDataBinding {
    public static final int DEFAULT_INDEX = 0x00000000;

    @NonNull
    public final AppCompatImageView closeButton;
    @NonNull
    public final ConstraintLayout adContainer;
    @NonNull
    public final AppCompatImageView adImage;
    @NonNull
    public final FrameLayout videoContainer;
    @NonNull
    public final AppCompatTextView titleBadge;
    @NonNull
    public final AppCompatTextView subtitleBadge;
    @NonNull
    public final AppCompatTextView titleView;
    @NonNull
    public final AppCompatTextView subtitleView;
    @NonNull
    public final ShapeableImageView mediaView;
    @Bindable
    public String mTitle;
    @Bindable
    public String mSubtitle;
    /**
     * Boxed so it can be null; the subclass unboxes a null flag as false.
     */
    @Bindable
    public Boolean mTitleVisible;
    @Bindable
    public Boolean mLabelVisible;
    @Bindable
    public String mImageUrl;
    @Bindable
    public String mAppId;
    @Bindable
    public String mSlotId;
    /**
     * Called with the app id first and the slot id second when the close button is tapped.
     */
    @Bindable
    public Function2<String, String, Unit> mClickAction;
    /**
     * Passing 0 tells ViewDataBinding that no observable fields are watched; the subclass supplies
     * the views in this parameter order.
     */
    public MessageYdAdCellBinding(Object _bindingComponent, View _root
        , AppCompatImageView closeButton, ConstraintLayout adContainer, AppCompatImageView adImage
        , FrameLayout videoContainer, AppCompatTextView titleBadge, AppCompatTextView subtitleBadge
        , AppCompatTextView titleView, AppCompatTextView subtitleView, ShapeableImageView mediaView
    ) {
        super(_bindingComponent, _root, 0);
        this.closeButton = closeButton;
        this.adContainer = adContainer;
        this.adImage = adImage;
        this.videoContainer = videoContainer;
        this.titleBadge = titleBadge;
        this.subtitleBadge = subtitleBadge;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.mediaView = mediaView;
    }
    public abstract void setClickAction(@Nullable Function2<String, String, Unit> clickAction);
}
