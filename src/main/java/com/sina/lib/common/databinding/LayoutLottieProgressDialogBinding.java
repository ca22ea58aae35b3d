/*
 * Holds direct references to four views of one layout: a LinearLayout root, a Lottie animation
 * view, an inner LinearLayout and a text view. The constructor stores them as given, and getRoot
 * returns the root, so callers reach each child through the public final fields without repeated
 * lookups.
 */
package com.sina.lib.common.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;

public final class LayoutLottieProgressDialogBinding implements ViewBinding {
    @NonNull
    public final LottieAnimationView animationView;
    @NonNull
    public final LinearLayout contentLayout;
    @NonNull
    public final AppCompatTextView messageView;
    @NonNull
    public final LinearLayout rootLayout;

    public LayoutLottieProgressDialogBinding(@NonNull LinearLayout rootLayout, @NonNull LottieAnimationView animationView, @NonNull LinearLayout contentLayout, @NonNull AppCompatTextView messageView) {
        this.rootLayout = rootLayout;
        this.animationView = animationView;
        this.contentLayout = contentLayout;
        this.messageView = messageView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return this.rootLayout;
    }
}
