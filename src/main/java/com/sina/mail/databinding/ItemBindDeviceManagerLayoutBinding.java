/*
 * Holds the six view references of a device-list row and four bindable values: the device, whether
 * it is the current device, night mode and a click consumer. Subclasses supply the typed setters.
 * The shown subclass stores the value, sets a dirty bit and requests a rebind. The getters here
 * just return the stored fields, so they reflect the last setter call even before any binding pass
 * has run.
 */
package com.sina.mail.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.util.Consumer;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.sina.mail.model.dvo.gson.Device;

public abstract class ItemBindDeviceManagerLayoutBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView bindTimeText;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final AppCompatTextView lastActiveText;

  @NonNull
  public final AppCompatTextView nameText;

  @NonNull
  public final MaterialButton actionButton;

  @NonNull
  public final AppCompatTextView systemText;

  /**
   * May be null; the shown subclass reads it to fill the name, system, bind-time and last-active
   * texts.
   */
  @Bindable
  public Device mDevice;

  @Bindable
  public boolean mCurrentDevice;

  @Bindable
  public boolean mNightMode;

  /**
   * The field behind setDeviceClickListener and getDeviceClickListener; the shown subclass reads
   * it when a click happens, not during a binding pass.
   */
  @Bindable
  public Consumer<Device> mOnDeviceClick;

  public ItemBindDeviceManagerLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatTextView bindTimeText, AppCompatImageView icon,
      AppCompatTextView lastActiveText, AppCompatTextView nameText, MaterialButton actionButton,
      AppCompatTextView systemText) {
    // _localFieldCount goes straight to ViewDataBinding; the shown subclass passes 0 and so tracks
    // no observable fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.bindTimeText = bindTimeText;
    this.icon = icon;
    this.lastActiveText = lastActiveText;
    this.nameText = nameText;
    this.actionButton = actionButton;
    this.systemText = systemText;
  }

  public abstract void setDevice(@Nullable Device device);

  public abstract void setNightMode(boolean nightMode);

  public abstract void setCurrentDevice(boolean currentDevice);

  public abstract void setDeviceClickListener(@Nullable Consumer<Device> deviceClickListener);

  @Nullable
  public Device getDevice() {
    return mDevice;
  }

  public boolean getNightMode() {
    return mNightMode;
  }

  public boolean getCurrentDevice() {
    return mCurrentDevice;
  }

  @Nullable
  public Consumer<Device> getDeviceClickListener() {
    return mOnDeviceClick;
  }
}
