/*
 * Holds the views and bound values for a net-disk file row with download progress: seven view
 * references fixed at construction and eleven bindable values that a concrete subclass writes into
 * them. Only the file, text color and click listener have abstract setters here. The other values
 * are set through the subclass's variable ids.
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
import com.sina.mail.model.dvo.freemail.NetDiskFile;

import app.paging.state.WorkState;
import com.bumptech.glide.request.RequestOptions;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public abstract class ItemNetDiskStoreBinding extends ViewDataBinding {
  public static final int DEFAULT_ID;

  static {
    DEFAULT_ID = 0;
  }

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final AppCompatImageView statusIcon;

  @NonNull
  public final DownloadLottieAnimationView lottieView;

  @NonNull
  public final SwipeLayout swipeLayout;

  @NonNull
  public final AppCompatTextView sizeView;

  @NonNull
  public final AppCompatTextView nameView;

  @NonNull
  public final AppCompatTextView dateView;

  @Bindable
  public NetDiskFile mNetDiskFile;

  @Bindable
  public String mTitle;

  @Bindable
  public String mSubtitle;

  @Bindable
  public boolean mChecked;

  @Bindable
  public Object mData;

  @Bindable
  public RequestOptions mHandler;

  /**
   * In the subclass, icon receives this flag and lottieView its inverse.
   */
  @Bindable
  public boolean mProgressHidden;

  /**
   * The subclass passes this unchanged to DownloadLottieAnimationView.setDownloadState for
   * lottieView.
   */
  @Bindable
  public WorkState mProgress;

  @Bindable
  public int mTextColor;

  @Bindable
  public String mStatusText;

  /**
   * Receives mNetDiskFile, possibly null, when the subclass handles a row click.
   */
  @Bindable
  public Function1<NetDiskFile, Unit> mClickListener;

  /**
   * The sizeText parameter is stored in sizeView; subclasses pass views in the declared order, and
   * each is assigned once.
   */
  public ItemNetDiskStoreBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView icon, AppCompatImageView statusIcon,
      DownloadLottieAnimationView lottieView, SwipeLayout swipeLayout, AppCompatTextView sizeText,
      AppCompatTextView nameView, AppCompatTextView dateView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
    this.statusIcon = statusIcon;
    this.lottieView = lottieView;
    this.swipeLayout = swipeLayout;
    this.sizeView = sizeText;
    this.nameView = nameView;
    this.dateView = dateView;
  }

  public abstract void setNetDiskFile(@Nullable NetDiskFile netDiskFile);

  public abstract void setTextColor(int textColor);

  public abstract void setClickListener(@Nullable Function1<NetDiskFile, Unit> clickListener);
}
