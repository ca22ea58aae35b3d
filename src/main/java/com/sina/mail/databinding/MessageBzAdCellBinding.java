/*
 * Declares the abstract data-binding class for a second ad cell layout, with final view fields set
 * once by the constructor and @Bindable fields holding values for a subclass to apply.
 * clickHandler also has an abstract setter, so code holding this type can set the handler through
 * a method the subclass implements.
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

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

public abstract class MessageBzAdCellBinding extends ViewDataBinding {

    /**
     * Set to 0 once, in the static initializer below, not at the declaration.
     */
    public static final int ZERO;

    static {
        ZERO = 0;
    }

    public MessageBzAdCellBinding(Object _bindingComponent, View _root, AppCompatImageView logoImage, ConstraintLayout rootLayout, FrameLayout adContainer, AppCompatImageView adImage, AppCompatTextView titleText, AppCompatTextView descText, AppCompatTextView actionText, AppCompatImageView closeButton) {
        // 0 is passed as the number of observable local fields, so ViewDataBinding tracks no
        // observed objects for this layout.
        super(_bindingComponent, _root, 0);
        this.logoImage = logoImage;
        this.rootLayout = rootLayout;
        this.adContainer = adContainer;
        this.adImage = adImage;
        this.titleText = titleText;
        this.descText = descText;
        this.actionText = actionText;
        this.closeButton = closeButton;
    }

    @NonNull
    public final AppCompatImageView logoImage;

    /**
     * showClose and showAction are Boolean objects, so null is a possible third state beside true
     * and false.
     */
    @Bindable
    public Boolean showClose;

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final FrameLayout adContainer;

    @Bindable
    public String description;

    @NonNull
    public final AppCompatImageView adImage;

    @NonNull
    public final AppCompatTextView titleText;

    @Bindable
    public String title;

    @NonNull
    public final AppCompatTextView descText;

    @Bindable
    public String primaryText;

    @NonNull
    public final AppCompatTextView actionText;

    @Bindable
    public Function2<String, String, Unit> clickHandler;

    @NonNull
    public final AppCompatImageView closeButton;

    @Bindable
    public Boolean showAction;

    @Bindable
    public String secondaryText;

    /**
     * Declared abstract, so the concrete subclass decides how the handler is stored and when its
     * views see it.
     */
    abstract public void setClickHandler(@Nullable Function2<String, String, Unit> clickHandler);

}
