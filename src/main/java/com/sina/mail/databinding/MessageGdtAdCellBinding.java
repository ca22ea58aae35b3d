/*
 * Abstract data binding for the mail list ad cell. It holds the ad container and four bindable
 * values, leaves the setters for the ad id and click listener abstract, and offers getters for all
 * four. inflate and bind go through the data binding library with the default component and return
 * the binding for this layout.
 */
package com.sina.mail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.sina.mail.free.R;

/**
 * Binding for message_gdt_ad_cell. The ad SDK's own view goes into containerMailListAd; the close icon invokes the callback with (adKey, psId).
 */
public abstract class MessageGdtAdCellBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout containerMailListAd;

  /**
   * Read back through getAdId; the setter is left to a subclass.
   */
  @Bindable
  protected String mAdId;

  @Bindable
  protected kotlin.jvm.functions.Function2<String, String, kotlin.Unit> mClickListener;

  /**
   * No setter for this field or mPsId is declared here; getAdKey and getPsId only read them.
   */
  @Bindable
  protected String mAdKey;

  @Bindable
  protected String mPsId;

  protected MessageGdtAdCellBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout containerMailListAd) {
    super(_bindingComponent, _root, _localFieldCount);
    this.containerMailListAd = containerMailListAd;
  }

  public abstract void setAdId(@Nullable String adId);

  @Nullable
  public String getAdId() {
    return mAdId;
  }

  public abstract void setClickListener(@Nullable kotlin.jvm.functions.Function2<String, String, kotlin.Unit> clickListener);

  @Nullable
  public kotlin.jvm.functions.Function2<String, String, kotlin.Unit> getClickListener() {
    return mClickListener;
  }

  @Nullable
  public String getAdKey() {
    return mAdKey;
  }

  @Nullable
  public String getPsId() {
    return mPsId;
  }

  @NonNull
  public static MessageGdtAdCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the library with this layout id and the default binding component, attaching to
    // root only when attachToRoot is true.
    return ViewDataBinding.inflateInternal(inflater, R.layout.message_gdt_ad_cell, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MessageGdtAdCellBinding bind(@NonNull View view) {
    // The cast assumes the view was inflated from message_gdt_ad_cell.
    return (MessageGdtAdCellBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.message_gdt_ad_cell);
  }
}
