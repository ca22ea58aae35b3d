/*
 * Holds the root LinearLayout of a screen together with its button and its title and subtitle text
 * views. There is no inflate or bind, so the caller must find the four views and pass them to the
 * constructor.
 */
package com.sina.mail.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

public final class FragmentSendUnfreezeEntryBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final MaterialButton button;

    @NonNull
    public final AppCompatTextView subtitleText;

    @NonNull
    public final AppCompatTextView titleText;

    /**
     * The argument order is button, titleText, subtitleText, which differs from the order of the
     * field declarations; both text views share a type, so swapping them still compiles.
     */
    public FragmentSendUnfreezeEntryBinding(@NonNull final LinearLayout rootView,
            @NonNull final MaterialButton button, @NonNull final AppCompatTextView titleText,
            @NonNull final AppCompatTextView subtitleText) {
        this.rootView = rootView;
        this.button = button;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }
}
