/*
 * Declares the abstract data-binding class for an ad cell: the final view fields are set once in
 * the constructor, and the @Bindable fields hold the values a subclass writes into those views
 * when bindings run. The constructor passes 0 to ViewDataBinding as the count of observable local
 * fields, so no observed objects are tracked. clickHandler takes two strings and returns Unit, the
 * shape of a Kotlin lambda.
 */
package com.sina.mail.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

public abstract class MessageBdAdCellBinding extends ViewDataBinding {

    public MessageBdAdCellBinding(Object _bindingComponent, View _root, AppCompatImageView logoImage, AppCompatImageView closeButton, FrameLayout adContainer, AppCompatTextView firstBadge, AppCompatTextView secondBadge, AppCompatTextView titleLabel, AppCompatTextView descLabel) {
        super(_bindingComponent, _root, 0);
        this.logoImage = logoImage;
        this.closeButton = closeButton;
        this.adContainer = adContainer;
        this.firstBadge = firstBadge;
        this.secondBadge = secondBadge;
        this.titleLabel = titleLabel;
        this.descLabel = descLabel;
    }

    @NonNull
    public final AppCompatImageView logoImage;

    @Bindable
    public String imageUrl;

    @NonNull
    public final AppCompatImageView closeButton;

    @NonNull
    public final FrameLayout adContainer;

    /**
     * Boolean rather than boolean, so it can be unset; MessageBdAdCellBindingImpl treats null as
     * false.
     */
    @Bindable
    public Boolean firstBadgeVisible;

    @Bindable
    public Boolean secondBadgeVisible;

    @NonNull
    public final AppCompatTextView firstBadge;

    @NonNull
    public final AppCompatTextView secondBadge;

    @Bindable
    public String title;

    @Bindable
    public String description;

    @Bindable
    public String secondaryText;

    @NonNull
    public final AppCompatTextView titleLabel;

    @NonNull
    public final AppCompatTextView descLabel;

    @Bindable
    public String primaryText;

    @Bindable
    public Function2<String, String, Unit> clickHandler;

}
