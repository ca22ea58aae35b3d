/*
 * Holds the views and bound values for the R.layout.item_read_mail_att attachment row: seven view
 * references, a MessageCell.CellDelegate and an AttachmentItemViewModel that a concrete subclass
 * binds. The static bind method wraps an already inflated view using the default binding component
 * and casts the result to this type. The getters return the stored variables, and changing those
 * variables goes through the abstract setters.
 */
package com.sina.mail.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sina.lib.common.widget.DownloadLottieAnimationView;
import com.sina.lib.common.widget.lottie.LottieCheckBox;
import com.sina.mail.free.R;
import com.sina.mail.layout.maillist.MessageCell;

import app.readmail.listener.AttachmentItemViewModel;

public abstract class ItemReadMailAttBinding extends ViewDataBinding {
  public static final int DEFAULT_ID;

  static {
    DEFAULT_ID = 0;
  }

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final AppCompatImageView badgeIcon;

  @NonNull
  public final DownloadLottieAnimationView progressView;

  @NonNull
  public final AppCompatTextView titleView;

  @NonNull
  public final AppCompatTextView sizeView;

  @NonNull
  public final AppCompatTextView dateView;

  @NonNull
  public final AppCompatTextView sourceView;

  @Bindable
  public MessageCell.CellDelegate mCellState;

  @Bindable
  public AttachmentItemViewModel mAttachment;

  /**
   * Subclasses pass the located views in declared order, and each of the seven final view fields
   * is assigned once here.
   */
  public ItemReadMailAttBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout rootLayout, AppCompatImageView icon, AppCompatImageView badgeIcon,
      LottieCheckBox checkBox, DownloadLottieAnimationView progressView,
      AppCompatTextView titleView, AppCompatTextView sizeView, AppCompatTextView dateView,
      AppCompatTextView sourceView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
    this.badgeIcon = badgeIcon;
    this.progressView = progressView;
    this.titleView = titleView;
    this.sizeView = sizeView;
    this.dateView = dateView;
    this.sourceView = sourceView;
  }

  public abstract void setCellState(@Nullable MessageCell.CellDelegate cellState);

  @Nullable
  public MessageCell.CellDelegate getCellState() {
    // Returns whatever was last stored in mCellState, which is null until something assigns it.
    return mCellState;
  }

  @Nullable
  public AttachmentItemViewModel getAttachment() {
    return mAttachment;
  }

  @NonNull
  public static ItemReadMailAttBinding bind(@NonNull View view) {
    // Passes this layout's id with the default component; the cast assumes the view was inflated
    // from item_read_mail_att and maps to this binding type.
    return (ItemReadMailAttBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.item_read_mail_att);
  }

  /**
   * Implemented by the subclass, which stores the view model that getAttachment later returns.
   */
  public abstract void setAttachment(@Nullable AttachmentItemViewModel attachment);
}
