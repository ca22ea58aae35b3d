/*
 * Holds fifteen child views of an account drawer layout plus its RelativeLayout root, all found by
 * id. inflate inflates the layout detached, optionally adds the root to the parent, and calls
 * bind. bind casts the root and looks up every child in the constructor's parameter order. Several
 * fields share a type, so the argument order is what links each view to its field.
 */
package com.sina.mail.databinding;

import com.sina.mail.free.R;

import androidx.annotation.Nullable;

import android.view.ViewGroup;

import android.view.LayoutInflater;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.sina.lib.common.widget.SizeDrTextView;

public final class FragmentAccountDrawerBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final AppCompatTextView nameText;

  /**
   * A plain ImageView, distinct from avatarView below; the two come from different ids and can
   * hold different images.
   */
  @NonNull
  public final ImageView avatarImage;

  @NonNull
  public final FrameLayout avatarFrame;

  /**
   * button1 to button3 share one type and are told apart only by their ids and their position in
   * the argument list.
   */
  @NonNull
  public final AppCompatImageButton button1;

  @NonNull
  public final AppCompatImageButton button2;

  @NonNull
  public final AppCompatImageButton button3;

  /**
   * icon1 to icon4 are all AppCompatImageView, so a swap in bind's order would compile and wire
   * the wrong icon.
   */
  @NonNull
  public final AppCompatImageView icon1;

  @NonNull
  public final SizeDrTextView sizeText;

  @NonNull
  public final AppCompatImageView icon2;

  /**
   * Shares the FrameLayout type with avatarFrame; only argument order keeps the two apart.
   */
  @NonNull
  public final FrameLayout frame2;

  @NonNull
  public final ShapeableImageView avatarView;

  @NonNull
  public final AppCompatImageView icon3;

  @NonNull
  public final AppCompatImageView icon4;

  /**
   * A second RelativeLayout found by id under the root, not the root itself, which is held in
   * rootLayout.
   */
  @NonNull
  public final RelativeLayout drawerHeader;

  @NonNull
  public final RecyclerView recyclerList;

  /**
   * Sixteen parameters, with groups of the same type (three buttons, four icons, two FrameLayouts,
   * two RelativeLayouts); the order here must match bind's lookups one for one.
   */
  public FragmentAccountDrawerBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatTextView nameText, @NonNull ImageView avatarImage,
      @NonNull FrameLayout avatarFrame, @NonNull AppCompatImageButton button1,
      @NonNull AppCompatImageButton button2, @NonNull AppCompatImageButton button3,
      @NonNull AppCompatImageView icon1, @NonNull SizeDrTextView sizeText,
      @NonNull AppCompatImageView icon2, @NonNull FrameLayout frame2,
      @NonNull ShapeableImageView avatarView, @NonNull AppCompatImageView icon3,
      @NonNull AppCompatImageView icon4, @NonNull RelativeLayout drawerHeader,
      @NonNull RecyclerView recyclerList) {
    this.rootLayout = rootView;
    this.nameText = nameText;
    this.avatarImage = avatarImage;
    this.avatarFrame = avatarFrame;
    this.button1 = button1;
    this.button2 = button2;
    this.button3 = button3;
    this.icon1 = icon1;
    this.sizeText = sizeText;
    this.icon2 = icon2;
    this.frame2 = frame2;
    this.avatarView = avatarView;
    this.icon3 = icon3;
    this.icon4 = icon4;
    this.drawerHeader = drawerHeader;
    this.recyclerList = recyclerList;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootLayout;
  }

    @NonNull
    public static FragmentAccountDrawerBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses no parent, so the root gets no parent layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentAccountDrawerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Attaching happens after detached inflation, so a true flag needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_account_drawer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentAccountDrawerBinding bind(@NonNull View rootView) {
        // A non-RelativeLayout root makes the cast throw ClassCastException; a view of the wrong
        // type under an id throws when it is passed to its parameter, and an absent id passes
        // null.
        return new FragmentAccountDrawerBinding((RelativeLayout) rootView,
                rootView.findViewById(R.id.nameText),
                rootView.findViewById(R.id.avatarImage),
                rootView.findViewById(R.id.avatarFrame),
                rootView.findViewById(R.id.button1),
                rootView.findViewById(R.id.button2),
                rootView.findViewById(R.id.button3),
                rootView.findViewById(R.id.icon1),
                rootView.findViewById(R.id.sizeText),
                rootView.findViewById(R.id.icon2),
                rootView.findViewById(R.id.frame2),
                rootView.findViewById(R.id.avatarView),
                rootView.findViewById(R.id.icon3),
                rootView.findViewById(R.id.icon4),
                rootView.findViewById(R.id.drawerHeader),
                rootView.findViewById(R.id.recyclerList));
    }
}
