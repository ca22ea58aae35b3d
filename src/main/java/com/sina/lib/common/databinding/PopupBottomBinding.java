/*
 * Inflates a popup layout and binds its views to typed final fields: a LinearLayout root, a close
 * image, header and footer frames, a RecyclerView, a title text and its container. The static
 * inflate method is the way in: it inflates without attaching, looks up six children by ID in a
 * fixed order, and builds the binding only when every lookup succeeds. getRoot then returns the
 * root so the caller can place it in a parent or window.
 */
package com.sina.lib.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sina.lib.common.R;

public final class PopupBottomBinding implements ViewBinding {
    @NonNull
    public final AppCompatImageView closeButton;
    @NonNull
    public final FrameLayout footerContainer;
    @NonNull
    public final FrameLayout headerContainer;
    @NonNull
    public final RecyclerView listView;
    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final AppCompatTextView titleView;
    @NonNull
    public final LinearLayout titleContainer;

    public PopupBottomBinding(@NonNull LinearLayout rootLayout, @NonNull AppCompatImageView closeButton, @NonNull FrameLayout footerContainer, @NonNull FrameLayout headerContainer, @NonNull RecyclerView listView, @NonNull AppCompatTextView titleView, @NonNull LinearLayout titleContainer) {
        this.rootLayout = rootLayout;
        this.closeButton = closeButton;
        this.footerContainer = footerContainer;
        this.headerContainer = headerContainer;
        this.listView = listView;
        this.titleView = titleView;
        this.titleContainer = titleContainer;
    }

    /**
     * Each child is resolved once here, so a layout change that drops or renames one of these IDs
     * fails at inflation with a NullPointerException rather than later when the view is used.
     */
    @NonNull
    public static PopupBottomBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
        // attachToRoot is false, so parent, which may be null, only supplies layout parameters and
        // the caller decides where the returned root is added.
        View root = inflater.inflate(R.layout.popup_bottom, parent, false);
        // id is reassigned before each lookup so that, when a lookup fails, it still holds the ID
        // that was not found for the error message below.
        int id = R.id.ppbListClose;
        // A view found under an ID but of a different class makes this cast, and the similar casts
        // below, throw ClassCastException.
        AppCompatImageView closeButton = (AppCompatImageView) ViewBindings.findChildViewById(root, id);
        if (closeButton != null) {
            // The inflated root itself is cast, so the layout's top element must be a
            // LinearLayout.
            LinearLayout rootLayout = (LinearLayout) root;
            id = R.id.ppbListFooterContainer;
            FrameLayout footerContainer = (FrameLayout) ViewBindings.findChildViewById(root, id);
            if (footerContainer != null) {
                id = R.id.ppbListHeaderContainer;
                FrameLayout headerContainer = (FrameLayout) ViewBindings.findChildViewById(root, id);
                if (headerContainer != null) {
                    id = R.id.ppbListRV;
                    RecyclerView listView = (RecyclerView) ViewBindings.findChildViewById(root, id);
                    if (listView != null) {
                        id = R.id.ppbPopupTitle;
                        AppCompatTextView titleView = (AppCompatTextView) ViewBindings.findChildViewById(root, id);
                        if (titleView != null) {
                            id = R.id.ppbPopupTitleContainer;
                            LinearLayout titleContainer = (LinearLayout) ViewBindings.findChildViewById(root, id);
                            if (titleContainer != null) {
                                return new PopupBottomBinding(rootLayout, closeButton, footerContainer, headerContainer, listView, titleView, titleContainer);
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; for example, if ppbListRV is absent, id still
        // equals R.id.ppbListRV and that resource name is reported.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    @NonNull
    public final View getRoot() {
        return this.rootLayout;
    }
}
