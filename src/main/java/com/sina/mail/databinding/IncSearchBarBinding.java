/*
 * Binds the search bar include: a LinearLayout root with a back button, a ClearEditText and an
 * inner ll_search container. bind checks the required children one by one with
 * ViewBindings.findChildViewById and builds the binding only when all three exist. Otherwise it
 * throws with the resource name of the first missing id.
 */
package com.sina.mail.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sina.mail.free.R;
import com.sina.mail.view.ClearEditText;

public final class IncSearchBarBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final TextView btnSearchBarBack;

    @NonNull
    public final ClearEditText etSearchBar;

    @NonNull
    public final LinearLayout ll;

    public IncSearchBarBinding(@NonNull final LinearLayout rootView, @NonNull final TextView btnSearchBarBack,
            @NonNull final LinearLayout ll, @NonNull final ClearEditText etSearchBar) {
        this.rootView = rootView;
        this.btnSearchBarBack = btnSearchBarBack;
        this.ll = ll;
        this.etSearchBar = etSearchBar;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static IncSearchBarBinding bind(@NonNull final View rootView) {
        int id;
        // The labelled block lets every failed check fall through to a single throw, and id still
        // holds the last id that was tried.
        missingId: {
            id = R.id.btnSearchBarBack;
            final TextView btnSearchBarBack = ViewBindings.findChildViewById(rootView, id);
            if (btnSearchBarBack != null) {
                // The root itself is cast and later passed as both rootView and ll; a root that is
                // not a LinearLayout throws ClassCastException.
                final LinearLayout ll = (LinearLayout) rootView;
                id = R.id.etSearchBar;
                final ClearEditText etSearchBar = ViewBindings.findChildViewById(rootView, id);
                if (etSearchBar != null) {
                    id = R.id.ll_search;
                    // ll_search is required to be present, but it is not stored in any field.
                    final LinearLayoutCompat llSearch = ViewBindings.findChildViewById(rootView, id);
                    if (llSearch != null) {
                        return new IncSearchBarBinding(ll, btnSearchBarBack, ll, etSearchBar);
                    }
                }
            }
            break missingId;
        }
        // Example: if btnSearchBarBack and etSearchBar are found but ll_search is not, id is
        // R.id.ll_search, and getResourceName turns it into the full package:type/name string
        // appended to the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
