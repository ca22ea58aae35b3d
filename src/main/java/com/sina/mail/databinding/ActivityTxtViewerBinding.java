/*
 * Maps the text reader layout to typed fields. These are a TxtReaderView, a cover view, a toolbar
 * group with back, file name, net disk and more controls, a selection bar with its text, and a
 * nested bottom settings binding. Only the static factories create instances, since the
 * constructor is private. inflate inflates detached, attaches if asked, then calls bind, which
 * casts the root to FrameLayout and finds every child by id. getRoot returns that FrameLayout with
 * its concrete type.
 */
package com.sina.mail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.bifan.txtreaderlib.main.TxtReaderView;
import com.sina.mail.free.R;

/**
 * View binding for activity_txt_viewer: the reader view, its toolbar, the selection bar and the settings panel.
 */
public final class ActivityTxtViewerBinding implements ViewBinding {
  /**
   * Private, unlike the public root fields of the other bindings here; callers reach it only
   * through getRoot.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TxtReaderView hwTxtPlayReaderView;

  @NonNull
  public final View hwTxtPlayCover;

  @NonNull
  public final LinearLayout toolbarGp;

  @NonNull
  public final LinearLayout toolbarBg;

  @NonNull
  public final ImageView back;

  @NonNull
  public final TextView tvFileName;

  @NonNull
  public final ImageView ivNetDisk;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final LinearLayout hwTxtPlayClipBoar;

  @NonNull
  public final TextView hwTxtPlaySelectedText;

  @NonNull
  public final TxtViewMenuBottomSettingBinding hwTxtPlayMenuSettingBottom;

  /**
   * Private, so bind is the only way to create an instance. The argument order matches bind's
   * lookups.
   */
  private ActivityTxtViewerBinding(@NonNull FrameLayout rootView, @NonNull TxtReaderView hwTxtPlayReaderView, @NonNull View hwTxtPlayCover, @NonNull LinearLayout toolbarGp, @NonNull LinearLayout toolbarBg, @NonNull ImageView back, @NonNull TextView tvFileName, @NonNull ImageView ivNetDisk, @NonNull ImageView ivMore, @NonNull LinearLayout hwTxtPlayClipBoar, @NonNull TextView hwTxtPlaySelectedText, @NonNull TxtViewMenuBottomSettingBinding hwTxtPlayMenuSettingBottom) {
    this.rootView = rootView;
    this.hwTxtPlayReaderView = hwTxtPlayReaderView;
    this.hwTxtPlayCover = hwTxtPlayCover;
    this.toolbarGp = toolbarGp;
    this.toolbarBg = toolbarBg;
    this.back = back;
    this.tvFileName = tvFileName;
    this.ivNetDisk = ivNetDisk;
    this.ivMore = ivMore;
    this.hwTxtPlayClipBoar = hwTxtPlayClipBoar;
    this.hwTxtPlaySelectedText = hwTxtPlaySelectedText;
    this.hwTxtPlayMenuSettingBottom = hwTxtPlayMenuSettingBottom;
  }

  /**
   * The covariant FrameLayout return type lets callers use FrameLayout methods without a cast.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTxtViewerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTxtViewerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, supplies layout params; the view is attached only below.
    View root = inflater.inflate(R.layout.activity_txt_viewer, parent, false);
    // parent must be non-null here, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTxtViewerBinding bind(@NonNull View rootView) {
    // hwTxtPlayMenuSettingBottom wraps the include found by its id through
    // TxtViewMenuBottomSettingBinding.bind. The root cast throws ClassCastException for any root
    // that is not a FrameLayout.
    return new ActivityTxtViewerBinding((FrameLayout) rootView,
        rootView.findViewById(R.id.hwTxtPlayReaderView),
        rootView.findViewById(R.id.hwTxtPlayCover),
        rootView.findViewById(R.id.toolbarGp),
        rootView.findViewById(R.id.toolbarBg),
        rootView.findViewById(R.id.back),
        rootView.findViewById(R.id.tvFileName),
        rootView.findViewById(R.id.ivNetDisk),
        rootView.findViewById(R.id.ivMore),
        rootView.findViewById(R.id.hwTxtPlayClipBoar),
        rootView.findViewById(R.id.hwTxtPlaySelectedText),
        TxtViewMenuBottomSettingBinding.bind(rootView.findViewById(R.id.hwTxtPlayMenuSettingBottom)));
  }
}
