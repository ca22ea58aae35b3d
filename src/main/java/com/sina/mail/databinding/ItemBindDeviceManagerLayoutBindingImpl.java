/*
 * Binds one device row. Each setter stores a value, sets its dirty bit and requests a rebind, and
 * executeBindings later copies values into only the views whose bits are set. Bit 0x1 is the
 * device, 0x2 the current-device flag, 0x4 night mode, 0x8 the click listener and 0x10 a full
 * invalidation, which every mask in executeBindings includes. The action button gets its click
 * callback once, and handleClick reads the listener and device at click time. After construction,
 * mDirtyFlags is read and changed only under synchronized(this).
 */
package com.sina.mail.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sina.mail.free.R;
import com.sina.mail.generated.callback.ViewConsumer;

import app.binding.adapter.BindingAdapters;
import app.util.helpers.StringHelper;

public class ItemBindDeviceManagerLayoutBindingImpl extends ItemBindDeviceManagerLayoutBinding implements ViewConsumer.ViewClickHandler {

    /**
     * Starts with every bit set; the constructor's call to invalidateAll replaces this with just
     * 0x10.
     */
    public long mDirtyFlags = -1L;
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView currentDeviceLabel;
    @Nullable
    public final com.sina.lib.common.util.ViewConsumer deviceClickCallback;

    /**
     * mapBindings collects the layout's 8 bound views into an array indexed by binding slot, which
     * the private constructor then unpacks.
     */
    public ItemBindDeviceManagerLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, null));
    }
    private ItemBindDeviceManagerLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 is the root ConstraintLayout and slot 7 the current-device label. The other six
        // go to the base class in its parameter order, for example slot 4 becomes bindTimeText and
        // slot 1 becomes icon.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (com.google.android.material.button.MaterialButton) bindings[6]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            );
        // Clears the binding tags that mapBindings used to locate these views.
        this.bindTimeText.setTag(null);
        this.icon.setTag(null);
        this.lastActiveText.setTag(null);
        this.nameText.setTag(null);
        this.actionButton.setTag(null);
        this.systemText.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.currentDeviceLabel = (androidx.appcompat.widget.AppCompatTextView) bindings[7];
        this.currentDeviceLabel.setTag(null);
        // setRootTag links the root view back to this binding. The click callback created next
        // uses source id 1, which handleClick does not look at.
        setRootTag(root);
        // listeners
        deviceClickCallback = new ViewConsumer(this, 1);
        // Queues the first full pass, so every view is filled once.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This overwrites the flags rather than ORing into them, because 0x10 alone
                // already passes every mask tested in executeBindings.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true until executeBindings zeroes the flags; any setter call after that sets a
            // bit again.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids 19, 36, 35 and 50 are routed to the typed setters, and any other id returns false.
        // For ids 36 and 35, a null value fails on unboxing and a non-Boolean value fails on the
        // cast.
        if (19 == variableId) {
            setDevice((com.sina.mail.model.dvo.gson.Device) variable);
        }
        else if (36 == variableId) {
            setCurrentDevice((boolean) variable);
        }
        else if (35 == variableId) {
            setNightMode((boolean) variable);
        }
        else if (50 == variableId) {
            setDeviceClickListener((androidx.core.util.Consumer<com.sina.mail.model.dvo.gson.Device>) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setDevice(@Nullable com.sina.mail.model.dvo.gson.Device Device) {
        // Device may be null; executeBindings then sets nameText to null and builds the three
        // labels from null values.
        this.mDevice = Device;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // notifyPropertyChanged tells observers of property 19 about the change, and requestRebind
        // schedules executeBindings rather than running it now.
        notifyPropertyChanged(19);
        super.requestRebind();
    }
    @Override
    public void setNightMode(boolean NightMode) {
        this.mNightMode = NightMode;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(35);
        super.requestRebind();
    }
    @Override
    public void setCurrentDevice(boolean CurrentDevice) {
        this.mCurrentDevice = CurrentDevice;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(36);
        super.requestRebind();
    }
    @Override
    public void setDeviceClickListener(@Nullable androidx.core.util.Consumer<com.sina.mail.model.dvo.gson.Device> DeviceClickListener) {
        this.mOnDeviceClick = DeviceClickListener;
        synchronized(this) {
            // Bit 0x8 is tested by no branch of executeBindings. handleClick reads mOnDeviceClick
            // on each click, so no view needs updating.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(50);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because no observable fields were registered; the base class got a local
        // field count of 0.
        return false;
    }

    @Override
    public final void handleClick(int sourceId , View view) {
        // onDeviceClick != null
        boolean onDeviceClickJavaLangObjectNull = false;
        // onDeviceClick
        androidx.core.util.Consumer<com.sina.mail.model.dvo.gson.Device> onDeviceClick = mOnDeviceClick;
        // device
        com.sina.mail.model.dvo.gson.Device device = mDevice;

        // Both values are read when the click happens, so the latest setter calls apply without a
        // rebind. With no listener the click is dropped, while a null device is still passed on.
        onDeviceClickJavaLangObjectNull = (onDeviceClick) != (null);
        if (onDeviceClickJavaLangObjectNull) {
            onDeviceClick.accept(device);
        }
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and zeroing the flags in one locked step means a setter that runs during this
            // pass sets a fresh bit and requests another pass, so its change is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // device.name
        java.lang.String deviceName = null;
        // device.system
        java.lang.String deviceSystem = null;
        // device.createTime
        java.lang.String deviceCreateTime = null;
        // device.lastActiveTime
        java.lang.String deviceLastActiveTime = null;
        // StringHelper.concatStrings("系统：", device.system)
        java.lang.String deviceSystemDeviceSystem = null;
        // StringHelper.concatStrings("上次使用时间：", device.lastActiveTime)
        java.lang.String deviceSystemAppUtilHelpersStringHelperConcatStringsDeviceSystemDeviceLastActiveTime = null;
        // !currentDevice
        boolean actionButtonVisible = false;
        // StringHelper.concatStrings("绑定时间：", device.createTime)
        java.lang.String deviceSystemAppUtilHelpersStringHelperConcatStringsDeviceSystemDeviceCreateTime = null;
        // nightMode ? R.drawable.phone_night : R.drawable.phone
        android.graphics.drawable.Drawable iconAndroidAttrNightModeAndroidDrawablePhoneNightAndroidDrawablePhone = null;
        // nightMode
        boolean currentNightMode = mNightMode;
        // currentDevice
        boolean currentDeviceMCurrentDevice = mCurrentDevice;
        // device
        com.sina.mail.model.dvo.gson.Device currentDevice = mDevice;

        // Runs for a new device or a full rebind. For example, setDevice alone gives flags 0x1,
        // and 0x1 & 0x11 is nonzero, so the texts are rebuilt while the icon and visibility
        // branches are skipped.
        if ((dirtyFlags & 0x11L) != 0) {

                // With a null device all four fields stay null, and each label below is still
                // built from its fixed prefix and that null value.
                if (currentDevice != null) {
                    // read device.name
                    deviceName = currentDevice.getName();
                    // read device.system
                    deviceSystem = currentDevice.getSystem();
                    // read device.createTime
                    deviceCreateTime = currentDevice.getCreateTime();
                    // read device.lastActiveTime
                    deviceLastActiveTime = currentDevice.getLastActiveTime();
                }

                // read StringHelper.concatStrings("系统：", device.system)
                deviceSystemDeviceSystem = StringHelper.concatStrings("系统：", deviceSystem);
                // read StringHelper.concatStrings("绑定时间：", device.createTime)
                deviceSystemAppUtilHelpersStringHelperConcatStringsDeviceSystemDeviceCreateTime = StringHelper.concatStrings("绑定时间：", deviceCreateTime);
                // read StringHelper.concatStrings("上次使用时间：", device.lastActiveTime)
                deviceSystemAppUtilHelpersStringHelperConcatStringsDeviceSystemDeviceLastActiveTime = StringHelper.concatStrings("上次使用时间：", deviceLastActiveTime);
        }

        // The action button and the current-device label get opposite values, so exactly one of
        // the two is passed true.
        if ((dirtyFlags & 0x12L) != 0) {

                // read !currentDevice
                actionButtonVisible = !currentDeviceMCurrentDevice;
        }

        if ((dirtyFlags & 0x14L) != 0) {
            if((dirtyFlags & 0x14L) != 0) {
                if(currentNightMode) {
                        // Marks the night branch as 0x40 in the local flags copy; the day branch
                        // is marked as 0x20.
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }

                // read nightMode ? R.drawable.phone_night : R.drawable.phone
                iconAndroidAttrNightModeAndroidDrawablePhoneNightAndroidDrawablePhone = ((currentNightMode) ? (androidx.appcompat.content.res.AppCompatResources.getDrawable(icon.getContext(), R.drawable.phone_night)) : (androidx.appcompat.content.res.AppCompatResources.getDrawable(icon.getContext(), R.drawable.phone)));
        }
        // Views are written only after every value has been computed, and each group is written
        // under the same mask that computed its values.
        if ((dirtyFlags & 0x11L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.bindTimeText, deviceSystemAppUtilHelpersStringHelperConcatStringsDeviceSystemDeviceCreateTime);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.lastActiveText, deviceSystemAppUtilHelpersStringHelperConcatStringsDeviceSystemDeviceLastActiveTime);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, deviceName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.systemText, deviceSystemDeviceSystem);
        }
        if ((dirtyFlags & 0x14L) != 0) {

            // The drawable comes from AppCompatResources with the icon's own context. For example,
            // setNightMode(true) sets 0x4, which passes mask 0x14 and picks phone_night.
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.icon, iconAndroidAttrNightModeAndroidDrawablePhoneNightAndroidDrawablePhone);
        }
        if ((dirtyFlags & 0x12L) != 0) {

            BindingAdapters.bindVisibleOrGone(this.actionButton, actionButtonVisible);
            BindingAdapters.bindVisibleOrGone(this.currentDeviceLabel, currentDeviceMCurrentDevice);
        }
        if ((dirtyFlags & 0x10L) != 0) {

            // Attached only on a full rebind (0x10), since the callback object is final and never
            // replaced.
            BindingAdapters.bindOnClick(this.actionButton, deviceClickCallback, null);
        }
    }
}
