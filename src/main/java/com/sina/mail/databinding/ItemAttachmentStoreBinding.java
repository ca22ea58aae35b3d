/*
 * Abstract data-binding base for item_attachment_store, holding its root SwipeLayout and thirteen
 * bindable variables. Only attachment, onItemClick and progress get abstract setters here; the
 * other ten variables have getters only. inflate and bind create instances through the default
 * DataBindingComponent.
 */
package com.sina.mail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import app.paging.state.WorkState;
import attachment.AttachmentModel;
import com.bumptech.glide.request.RequestOptions;
import com.sina.lib.common.widget.SwipeLayout;
import com.sina.mail.free.R;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Binding for item_attachment_store: one stored attachment row in a SwipeLayout. The row's texts and states are bindable variables set through setVariable.
 */
public abstract class ItemAttachmentStoreBinding extends ViewDataBinding {
  @NonNull
  public final SwipeLayout swipeMessageItem;

  @Bindable
  protected AttachmentModel mAttachment;

  @Bindable
  protected Function1<AttachmentModel, Unit> mOnItemClick;

  /**
   * Boxed Integer, so null is a value distinct from 0 and callers must handle it before unboxing.
   */
  @Bindable
  protected Integer mProgress;

  @Bindable
  protected String mFileName;

  @Bindable
  protected String mFileSize;

  /**
   * Boolean rather than boolean: null is possible alongside true and false, as for mCached.
   */
  @Bindable
  protected Boolean mVideo;

  /**
   * Typed as Object, so getIcon gives callers no type guarantee; image settings are held
   * separately in the Glide RequestOptions below.
   */
  @Bindable
  protected Object mIcon;

  @Bindable
  protected RequestOptions mImgOptions;

  @Bindable
  protected String mDate;

  @Bindable
  protected String mAttachmentType;

  @Bindable
  protected String mExpireText;

  @Bindable
  protected Boolean mCached;

  @Bindable
  protected WorkState mViewHolder;

  /**
   * Subclasses pass the mapped SwipeLayout; it is stored once and never replaced.
   */
  protected ItemAttachmentStoreBinding(Object _bindingComponent, View _root, int _localFieldCount, SwipeLayout swipeMessageItem) {
    super(_bindingComponent, _root, _localFieldCount);
    this.swipeMessageItem = swipeMessageItem;
  }

  /**
   * Abstract so the implementation can record the change and schedule a rebind; getAttachment only
   * reads the protected field.
   */
  public abstract void setAttachment(@Nullable AttachmentModel attachment);

  @Nullable
  public AttachmentModel getAttachment() {
    return mAttachment;
  }

  public abstract void setOnItemClick(@Nullable Function1<AttachmentModel, Unit> onItemClick);

  @Nullable
  public Function1<AttachmentModel, Unit> getOnItemClick() {
    return mOnItemClick;
  }

  public abstract void setProgress(@Nullable Integer progress);

  @Nullable
  public Integer getProgress() {
    return mProgress;
  }

  @Nullable
  public String getFileName() {
    return mFileName;
  }

  @Nullable
  public String getFileSize() {
    return mFileSize;
  }

  @Nullable
  public Boolean getVideo() {
    return mVideo;
  }

  @Nullable
  public Object getIcon() {
    return mIcon;
  }

  @Nullable
  public RequestOptions getImgOptions() {
    return mImgOptions;
  }

  @Nullable
  public String getDate() {
    return mDate;
  }

  @Nullable
  public String getAttachmentType() {
    return mAttachmentType;
  }

  @Nullable
  public String getExpireText() {
    return mExpireText;
  }

  @Nullable
  public Boolean getCached() {
    return mCached;
  }

  @Nullable
  public WorkState getViewHolder() {
    return mViewHolder;
  }

  @NonNull
  public static ItemAttachmentStoreBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // inflateInternal inflates item_attachment_store, adding it to root when attachToRoot is true,
    // and returns the binding created for it.
    return ViewDataBinding.inflateInternal(inflater, R.layout.item_attachment_store, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemAttachmentStoreBinding bind(@NonNull View view) {
    // The result is cast, so the view must have been inflated from item_attachment_store.
    return (ItemAttachmentStoreBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.item_attachment_store);
  }
}
