/*
 * Declares the eight views of a finished-download row and eleven bindable values. These cover the
 * file's name and size, the checked and completed flags, the work state, the image request
 * options, a payload, a text color int, a duration text, the item and its click function. Only
 * four abstract setters are declared: for the click function, the item, the text color and a body
 * part. The other values have no typed setter in this class, and the shown subclass assigns them
 * through setVariable. The constructor stores the views handed in after ViewDataBinding is set up.
 */
package com.sina.mail.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.sina.lib.common.widget.DownloadLottieAnimationView;
import com.sina.lib.common.widget.SwipeLayout;
import com.sina.mail.model.dao.GDBodyPart;

import app.paging.state.WorkState;
import app.download.model.DownloadCompleteNode;

import com.bumptech.glide.request.RequestOptions;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public abstract class ItemDownloadCompleteLayoutBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView nameText;

  @NonNull
  public final AppCompatImageView statusIcon;

  @NonNull
  public final AppCompatTextView sizeText;

  @NonNull
  public final AppCompatImageView stateIcon;

  @NonNull
  public final AppCompatTextView timeText;

  @NonNull
  public final DownloadLottieAnimationView progressAnimation;

  @NonNull
  public final AppCompatTextView statusText;

  /**
   * In the shown subclass this is the root view, taken from binding slot 0.
   */
  @NonNull
  public final SwipeLayout swipeLayout;

  @Bindable
  public Function1<DownloadCompleteNode, Unit> mOnItemClick;

  @Bindable
  public DownloadCompleteNode mItem;

  @Bindable
  public String mFileName;

  @Bindable
  public String mFileSize;

  @Bindable
  public boolean mChecked;

  /**
   * Object-typed; the shown subclass hands it, together with mFileTypeInfo, to bindImageRequest
   * for stateIcon.
   */
  @Bindable
  public Object mPayload;

  @Bindable
  public RequestOptions mFileTypeInfo;

  @Bindable
  public boolean mCompleted;

  @Bindable
  public WorkState mWorkState;

  /**
   * The shown subclass passes this value to bindMarginEnd for nameText, timeText and statusText.
   */
  @Bindable
  public int mTextColor;

  @Bindable
  public String mDurationText;

  public ItemDownloadCompleteLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatTextView nameText, AppCompatImageView statusIcon,
      AppCompatTextView sizeText, AppCompatImageView stateIcon, AppCompatTextView timeText,
      DownloadLottieAnimationView progressAnimation, AppCompatTextView statusText,
      SwipeLayout swipeLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.nameText = nameText;
    this.statusIcon = statusIcon;
    this.sizeText = sizeText;
    this.stateIcon = stateIcon;
    this.timeText = timeText;
    this.progressAnimation = progressAnimation;
    this.statusText = statusText;
    this.swipeLayout = swipeLayout;
  }

  public abstract void setOnItemClick(
      @Nullable Function1<DownloadCompleteNode, Unit> onItemClick);

  public abstract void setBodyPart(@Nullable GDBodyPart bodyPart);

  public abstract void setItem(@Nullable DownloadCompleteNode item);

  public abstract void setTextColor(int textColor);
}
