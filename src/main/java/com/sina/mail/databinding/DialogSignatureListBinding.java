/*
 * Holds a LinearLayout root, a FrameLayout content area and a title bar for the signature list
 * dialog. inflate inflates the layout detached, optionally adds the root to the parent, and calls
 * bind, which finds the two children by id.
 */
package com.sina.mail.databinding;

import com.sina.mail.free.R;

import androidx.annotation.Nullable;

import android.view.ViewGroup;

import android.view.LayoutInflater;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.sina.mail.view.IOSTitleBar;

public final class DialogSignatureListBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final IOSTitleBar titleBar;

  /**
   * Stores the arguments unchecked; rootView is also the value getRoot returns.
   */
  public DialogSignatureListBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout contentFrame, @NonNull IOSTitleBar titleBar) {
    this.rootView = rootView;
    this.contentFrame = contentFrame;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

    @NonNull
    public static DialogSignatureListBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses no parent, so the root gets no parent layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogSignatureListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflates with attachToParent false and then adds the root itself, so a true flag needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.dialog_signature_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogSignatureListBinding bind(@NonNull View rootView) {
        // The cast throws ClassCastException if the layout root is not a LinearLayout; an id
        // absent from the layout leaves its field null.
        return new DialogSignatureListBinding((LinearLayout) rootView,
                rootView.findViewById(R.id.contentFrame),
                rootView.findViewById(R.id.titleBar));
    }
}
