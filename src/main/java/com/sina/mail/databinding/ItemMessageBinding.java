/*
 * Abstract binding for a message list row. The constructor receives the row's views from a
 * subclass and keeps them in final fields, and the bindable fields hold the state that the
 * subclass's executeBindings reads. Only the item action and the message have abstract setters;
 * the other values are written directly by the subclass's setVariable.
 */
package com.sina.mail.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.sina.lib.common.widget.SwipeLayout;
import com.sina.mail.model.dao.GDMessage;
import com.sina.mail.view.TransiteStatusIcon;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public abstract class ItemMessageBinding extends ViewDataBinding {
  public static final int NONE = 0;

  @NonNull
  public final AppCompatImageView attachmentIcon;

  @NonNull
  public final TransiteStatusIcon failedStatusIcon;

  @NonNull
  public final AppCompatImageView readIcon;

  @NonNull
  public final TransiteStatusIcon sendingStatusIcon;

  @NonNull
  public final AppCompatTextView senderTextView;

  @NonNull
  public final AppCompatImageView starIcon;

  @NonNull
  public final AppCompatTextView statusText;

  @NonNull
  public final SwipeLayout swipeLayout;

  @NonNull
  public final AppCompatTextView timeTextView;

  @NonNull
  public final AppCompatTextView titleText;

  /**
   * Invoked with mMessage when the row is tapped; neither value updates a view on its own.
   */
  @Bindable
  public Function1<GDMessage, Unit> mItemAction;

  @Bindable
  public GDMessage mMessage;

  @Bindable
  public String mSenderName;

  @Bindable
  public boolean mShowAttachment;

  /**
   * Drives the visibility of starIcon in the subclass.
   */
  @Bindable
  public boolean mShowAvatar;

  @Bindable
  public boolean mShowFailed;

  @Bindable
  public boolean mShowRead;

  @Bindable
  public boolean mShowSending;

  @Bindable
  public String mSummary;

  @Bindable
  public String mTimeText;

  @Bindable
  public String mTitle;

  /**
   * Passed to bindMarginEnd for statusText rather than applied as a text color.
   */
  @Bindable
  public int mTitleColor;

  @Bindable
  public boolean mIsMeeting;

  /**
   * The barrier argument is accepted so the parameters follow the layout's view order, but it is
   * not kept in a field.
   */
  public ItemMessageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Barrier barrier, AppCompatImageView readIcon, AppCompatImageView starIcon,
      TransiteStatusIcon sendingStatusIcon, AppCompatImageView attachmentIcon,
      TransiteStatusIcon failedStatusIcon, SwipeLayout swipeLayout, AppCompatTextView statusText,
      AppCompatTextView titleText, AppCompatTextView timeTextView, AppCompatTextView senderTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.attachmentIcon = attachmentIcon;
    this.failedStatusIcon = failedStatusIcon;
    this.readIcon = readIcon;
    this.sendingStatusIcon = sendingStatusIcon;
    this.senderTextView = senderTextView;
    this.starIcon = starIcon;
    this.statusText = statusText;
    this.swipeLayout = swipeLayout;
    this.timeTextView = timeTextView;
    this.titleText = titleText;
  }

  public abstract void setItemAction(@Nullable Function1<GDMessage, Unit> itemAction);

  public abstract void setMessage(@Nullable GDMessage message);
}
