/*
 * Binds a LinearLayout root with back and close images, a FrameLayout web container and a
 * PtrClassicFrameLayout. The only factory, inflate, builds the tree detached and calls the
 * constructor directly with id lookups; there is no bind method.
 */
package com.sina.mail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.sina.mail.free.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public final class LayoutForgetPwdPayWebviewBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final AppCompatImageView backImage;

    @NonNull
    public final AppCompatImageView closeImage;

    @NonNull
    public final PtrClassicFrameLayout refreshLayout;

    @NonNull
    public final FrameLayout webContainer;

    /**
     * webContainer precedes refreshLayout in the parameters although the fields are declared the
     * other way round; inflate passes its lookups in parameter order.
     */
    public LayoutForgetPwdPayWebviewBinding(@NonNull LinearLayout rootView,
            @NonNull AppCompatImageView backImage, @NonNull AppCompatImageView closeImage,
            @NonNull FrameLayout webContainer, @NonNull PtrClassicFrameLayout refreshLayout) {
        this.rootView = rootView;
        this.backImage = backImage;
        this.closeImage = closeImage;
        this.refreshLayout = refreshLayout;
        this.webContainer = webContainer;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutForgetPwdPayWebviewBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the root's layout_ attributes are not applied, and a root that is not
        // a LinearLayout throws ClassCastException.
        LinearLayout root = (LinearLayout) inflater.inflate(R.layout.layout_forget_pwd_pay_webview, null, false);
        return new LayoutForgetPwdPayWebviewBinding(root, root.findViewById(R.id.backImage),
                root.findViewById(R.id.closeImage), root.findViewById(R.id.webContainer),
                root.findViewById(R.id.refreshLayout));
    }
}
