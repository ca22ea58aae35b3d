/*
 * Declares the views and bindable values of a feed ad cell. The nine views are a close button, a
 * container, an image, a video frame, two badges, a title, a subtitle and a media image. The
 * values are the title, subtitle, two visibility flags, image URL, app id, slot id and a click
 * function. The generated subclass fills these fields and turns them into view updates. Only the
 * app id and the click function get abstract setters here; the subclass sets the other values
 * through setVariable.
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

public abstract class MessageTtAdCellNewBinding extends ViewDataBinding {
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
     * Takes two strings: the subclass passes the app id first and the slot id second when a tap
     * arrives.
     */
    @Bindable
    public Function2<String, String, Unit> mClickAction;
    /**
     * The view arguments arrive in the order in which the subclass casts its bindings slots;
     * passing 0 tells ViewDataBinding that no observable fields are watched.
     */
    public MessageTtAdCellNewBinding(Object _bindingComponent, View _root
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
    public abstract void setAppId(@Nullable String appId);

    public abstract void setClickAction(@Nullable Function2<String, String, Unit> clickAction);
}
