package com.sina.lib.common.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.sina.lib.common.generated.callback.ViewConsumer;

import app.binding.adapter.BindingAdapters;
import app.ui.menupopup.MenuPopup;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * Bit 0x1 marks the item, 0x2 the icon tint, 0x4 the click listener, 0x8 selected and 0x10 a full
 * rebind. Higher bits record branch results inside executeBindings.
 */
public class ItemMenuPopupBindingImpl extends ItemMenuPopupBinding implements ViewConsumer.ViewCallback {

    // views
    @NonNull
    public final RelativeLayout rootLayout;
    // listeners
    @Nullable
    public final com.sina.lib.common.util.ViewConsumer viewCallback;
    // runtime
    public long dirtyFlags = -1L;


    public ItemMenuPopupBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 5 mapped views: 0 is the root, 1 the badge container, 2 the icon, 3 the badge text
        // and 4 the title.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, null));
    }
    private ItemMenuPopupBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (AppCompatTextView) bindings[3]
            , (AppCompatImageView) bindings[2]
            , (RelativeLayout) bindings[1]
            , (AppCompatTextView) bindings[4]
            );
        this.badgeText.setTag(null);
        this.icon.setTag(null);
        this.badgeContainer.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleText.setTag(null);
        setRootTag(root);
        // listeners
        viewCallback = new ViewConsumer(this, 1);
        // Sets bit 0x10, so the first pass binds every view and the click handler.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids 40, 54, 10 and 55 are generated variable ids. Any other id returns false.
        if (40 == variableId) {
            setItem((MenuPopup.MenuItem2) variable);
        }
        else if (54 == variableId) {
            setIconTint((Integer) variable);
        }
        else if (10 == variableId) {
            setItemClickListener((Function1<MenuPopup.MenuItem2, Unit>) variable);
        }
        else if (55 == variableId) {
            setSelected((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable MenuPopup.MenuItem2 Item) {
        this.mItem = Item;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(40);
        super.requestRebind();
    }
    @Override
    public void setIconTint(@Nullable Integer IconTint) {
        this.mIconTint = IconTint;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(54);
        super.requestRebind();
    }
    @Override
    public void setItemClickListener(@Nullable Function1<MenuPopup.MenuItem2, Unit> ItemClickListener) {
        this.mItemClickListener = ItemClickListener;
        synchronized(this) {
            // No mask includes bit 0x4. The click callback reads mItemClickListener when the click
            // happens.
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }
    @Override
    public void setSelected(@Nullable Boolean Selected) {
        this.mSelected = Selected;
        synchronized(this) {
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(55);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the lock, so setter calls made during binding are
        // kept for the next pass.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        MenuPopup.MenuItem2 item = mItem;
        Integer iconTint = mIconTint;
        Boolean selected = mSelected;
        Object itemText = null;
        Integer itemIconRes = null;
        long itemUnreadCount = 0;
        boolean itemIconResNotNull = false;
        int itemIconResId = 0;
        boolean unReadCountMoreThan99 = false;
        boolean unReadCountMoreThan0 = false;
        boolean selectedUnboxed = false;
        boolean badgeContainerVisible = false;
        String unReadCountText = null;
        Integer iconTintColor = null;
        Integer titleTextColor = null;

        // Mask 0x11 means the item changed or a full rebind. A null item leaves text null, icon
        // null and count 0, so the badge views are hidden and the title is cleared.
        if ((dirtyFlags & 0x11L) != 0) {



                if (item != null) {
                    itemText = item.getText();
                    itemIconRes = item.getIconRes();
                    itemUnreadCount = item.getUnreadCount();
                }


                // read item.iconRes != null
                itemIconResNotNull = (itemIconRes) != (null);
                // read androidx.databinding.ViewDataBinding.safeUnbox(item.iconRes)
                itemIconResId = ViewDataBinding.safeUnbox(itemIconRes);
                // read item.unreadCount > 99
                unReadCountMoreThan99 = (itemUnreadCount) > (99);
                // read item.unreadCount > 0
                unReadCountMoreThan0 = (itemUnreadCount) > (0);
            if((dirtyFlags & 0x11L) != 0) {
                if(itemIconResNotNull) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
            if ((dirtyFlags & 0x11L) != 0) {
                if(unReadCountMoreThan99) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }
        }
        // Mask 0x1a means the icon tint, selected or a full rebind changed. A null selected
        // unboxes to false.
        if ((dirtyFlags & 0x1aL) != 0) {
            // read androidx.databinding.ViewDataBinding.safeUnbox(selected)
            selectedUnboxed = ViewDataBinding.safeUnbox(selected);
            if((dirtyFlags & 0x1aL) != 0) {
                if(selectedUnboxed) {
                        dirtyFlags |= 0x400L;
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x200L;
                        dirtyFlags |= 0x800L;
                }
            }
        }
        // The container shows if there is an icon or a positive count. It hides only when both are
        // absent.
        if ((dirtyFlags & 0x11L) != 0) {

                // read item.iconRes != null || item.unreadCount > 0
                badgeContainerVisible = (itemIconResNotNull) || (unReadCountMoreThan0);
        }
        // Bit 0x80 is set only when the count is 99 or less, so the decimal string is built only
        // when it will be shown. Example: 5 gives "5" and 150 gives "99+".
        if ((dirtyFlags & 0x80L) != 0) {

                // read String.valueOf(item.unreadCount)
                unReadCountText = String.valueOf((itemUnreadCount));
        }
        if ((dirtyFlags & 0x11L) != 0) {

                // read unReadCountMoreThan99 ? "99+" : String.valueOf(item.unreadCount)
                unReadCountText = (unReadCountMoreThan99) ? ("99+") : (unReadCountText);
        }
        // Selection decides the colors: the tint colors both icon and title, otherwise the icon
        // tint is null and the title uses the platform white color resource.
        if ((dirtyFlags & 0x1aL) != 0) {

                // read selected ? iconTint : @android:color/white
                titleTextColor = (selectedUnboxed) ? (iconTint.intValue()) : (android.R.color.white);
                // read selected ? iconTint : null
                iconTintColor = (selectedUnboxed) ? (iconTint) : (null);
        }
        if ((dirtyFlags & 0x11L) != 0) {

            // The badge text is visible only for a count above 0, so a count of 0 or below hides
            // it.
            TextViewBindingAdapter.setText(this.badgeText, unReadCountText);
            BindingAdapters.bindVisibleOrGone(this.badgeText, unReadCountMoreThan0);
            this.icon.setImageResource(itemIconResId);
            BindingAdapters.bindVisibleOrGone(this.icon, itemIconResNotNull);
            BindingAdapters.bindVisibleOrGone(this.badgeContainer, badgeContainerVisible);
            // the title is either a string resource id or a char sequence
            if (!Intrinsics.areEqual(this.titleText.getText(), itemText)) {
                if (itemText instanceof Integer) {
                    this.titleText.setText(((Integer) itemText).intValue());
                }
                else if (itemText instanceof CharSequence) {
                    this.titleText.setText((CharSequence) itemText);
                }
                else {
                    this.titleText.setText("");
                }
            }
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            BindingAdapters.bindTint(this.icon, iconTintColor);
            BindingAdapters.bindTextColor(this.titleText, titleTextColor);
        }
        if ((dirtyFlags & 0x10L) != 0) {

            // The click handler is attached only on a full rebind.
            BindingAdapters.bindOnClick(this.rootLayout, this.viewCallback, null);
        }
    }
    // callback impls
    @Override
    public final void onCallback(int sourceId , View callbackArg_0) {
        // The fields are read when the click happens, so the latest listener is used. A null
        // listener ignores the click.
        Function1<MenuPopup.MenuItem2, Unit> itemClickListener = mItemClickListener;
        MenuPopup.MenuItem2 item = mItem;



        if (itemClickListener != null) {
            // read itemClickListener.invoke(item)
            itemClickListener.invoke(item);
        }
    }
}
