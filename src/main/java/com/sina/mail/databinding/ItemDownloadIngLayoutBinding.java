/*
 * Declares the five views of an in-progress download row and ten bindable values. These are the
 * item and its click function, checkable and selected flags, the file name and size, a
 * RequestOptions held as mProgressListener, a DownloadState held as mProgressInfo, a text color
 * int and an Object payload. Only three typed setters are declared, for the click function, the
 * item and the text color; the other fields have no setter or getter in this class. The
 * constructor stores the views after handing the binding component, root and local field count to
 * ViewDataBinding.
 */
package com.sina.mail.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.sina.lib.common.widget.SwipeLayout;

import app.download.DownloadState;
import app.download.model.DownloadIngContentNode;

import com.bumptech.glide.request.RequestOptions;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public abstract class ItemDownloadIngLayoutBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView nameText;

  @NonNull
  public final AppCompatImageView statusIcon;

  @NonNull
  public final AppCompatImageView stateIcon;

  @NonNull
  public final ContentLoadingProgressBar progressBar;

  @NonNull
  public final SwipeLayout swipeLayout;

  @Bindable
  public Function1<DownloadIngContentNode, Unit> mOnItemClick;

  @Bindable
  public boolean mCheckable;

  @Bindable
  public String mFileName;

  @Bindable
  public String mFileSize;

  @Bindable
  public DownloadIngContentNode mItem;

  @Bindable
  public RequestOptions mProgressListener;

  @Bindable
  public boolean mSelected;

  @Bindable
  public DownloadState mProgressInfo;

  @Bindable
  public int mTextColor;

  @Bindable
  public Object mPayload;

  public ItemDownloadIngLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatTextView nameText, AppCompatImageView statusIcon,
      AppCompatImageView stateIcon, ContentLoadingProgressBar progressBar,
      SwipeLayout swipeLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.nameText = nameText;
    this.statusIcon = statusIcon;
    this.stateIcon = stateIcon;
    this.progressBar = progressBar;
    this.swipeLayout = swipeLayout;
  }

  /**
   * Takes a Kotlin Function1 returning Unit, so a Kotlin lambda over the item can be passed
   * directly.
   */
  public abstract void setOnItemClick(
      @Nullable Function1<DownloadIngContentNode, Unit> onItemClick);

  public abstract void setItem(@Nullable DownloadIngContentNode item);

  public abstract void setTextColor(int textColor);
}
