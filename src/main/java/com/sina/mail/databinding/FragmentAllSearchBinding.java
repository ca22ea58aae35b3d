package com.sina.mail.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.sina.mail.newcore.message.MessageListView;

/**
 * Binding for the all-search fragment. The three title rows are nested
 * LayoutSearchTitleViewBinding objects, not views, so their views are reached through each
 * binding.
 */
public final class FragmentAllSearchBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final RecyclerView firstList;

  @NonNull
  public final LayoutSearchTitleViewBinding firstTitle;

  @NonNull
  public final RecyclerView secondList;

  @NonNull
  public final LayoutSearchTitleViewBinding secondTitle;

  @NonNull
  public final Group emptyGroup;

  @NonNull
  public final MessageListView messageList;

  @NonNull
  public final LayoutSearchTitleViewBinding thirdTitle;

  /**
   * Three title bindings and two RecyclerViews share types, so argument order alone decides which
   * is first, second and third.
   */
  public FragmentAllSearchBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView firstList, @NonNull LayoutSearchTitleViewBinding firstTitle,
      @NonNull RecyclerView secondList, @NonNull LayoutSearchTitleViewBinding secondTitle,
      @NonNull Group emptyGroup, @NonNull MessageListView messageList,
      @NonNull LayoutSearchTitleViewBinding thirdTitle) {
    this.rootLayout = rootView;
    this.firstList = firstList;
    this.firstTitle = firstTitle;
    this.secondList = secondList;
    this.secondTitle = secondTitle;
    this.emptyGroup = emptyGroup;
    this.messageList = messageList;
    this.thirdTitle = thirdTitle;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootLayout;
  }
}
