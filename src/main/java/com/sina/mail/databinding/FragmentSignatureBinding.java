/*
 * Wraps the fragment_signature layout, whose single FrameLayout root also serves as the container
 * for the signature-edit fragment. The two-argument inflate builds the tree and creates the
 * binding directly, with no bind step.
 */
package com.sina.mail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.sina.mail.free.R;

public final class FragmentSignatureBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final FrameLayout signatureEditFragmentContainer;

    public FragmentSignatureBinding(@NonNull final FrameLayout rootView,
            @NonNull final FrameLayout signatureEditFragmentContainer) {
        this.rootView = rootView;
        this.signatureEditFragmentContainer = signatureEditFragmentContainer;
    }

    @NonNull
    public static FragmentSignatureBinding inflate(@NonNull final LayoutInflater inflater,
                                                   @Nullable final ViewGroup parent) {
        // The parent is used only for layout params; the root is never attached, so the caller
        // must add it or return it as a fragment view.
        final View root = inflater.inflate(R.layout.fragment_signature, parent, false);
        // The explicit check gives the message rootView in place of a later failure; a root that
        // is not a FrameLayout still throws ClassCastException at the cast below.
        if (root == null) {
            throw new NullPointerException("rootView");
        }
        // The root frame layout is also the container view
        final FrameLayout frameLayout = (FrameLayout) root;
        return new FragmentSignatureBinding(frameLayout, frameLayout);
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }
}
