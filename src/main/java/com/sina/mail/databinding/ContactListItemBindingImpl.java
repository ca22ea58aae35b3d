/*
 * Concrete binding for one contact row. setData and setOnItemClick store the value, set a dirty
 * bit under the instance lock and request a rebind; executeBindings later copies the item's first
 * letter, display name and email into three text views. The constructor maps nine views, clears
 * their tags and marks a full rebind, so the first pass also installs the click listener on
 * contentLayout. Clicks reach handleClick, which passes the current item to the stored callback.
 */
package com.sina.mail.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.sina.lib.common.widget.SwipeLayout;
import com.sina.lib.common.widget.lottie.LottieCheckBox;
import com.sina.mail.free.R;
import com.sina.mail.generated.callback.ViewConsumer;
import com.sina.mail.model.dvo.ContactListModel;
import com.sina.mail.view.CircleView;

import app.binding.adapter.BindingAdapters;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class ContactListItemBindingImpl extends ContactListItemBinding implements ViewConsumer.ViewClickHandler {
    // the views with binding expressions besides the root
    @NonNull
    public final AppCompatTextView nameView;
    @NonNull
    public final AppCompatTextView emailView;
    @NonNull
    public final AppCompatTextView letterView;

    /**
     * Ids of views that carry no binding expression; mapBindings fills slots 5 to 8 from them, but
     * no field keeps those views.
     */
    @Nullable
    public static final SparseIntArray viewIndexMap;

    static {
        viewIndexMap = new SparseIntArray();
        viewIndexMap.put(R.id.scb, 5);
        viewIndexMap.put(R.id.iconGroup, 6);
        viewIndexMap.put(R.id.icon_image_view, 7);
        viewIndexMap.put(R.id.iconView, 8);
    }

    @NonNull
    public final RelativeLayout contentLayout;
    /**
     * Created in the constructor with this binding as handler and id 1; executeBindings hands it
     * to bindOnClick for contentLayout.
     */
    @Nullable
    public final com.sina.lib.common.util.ViewConsumer viewConsumer;
    // bit 1: item changed, bit 2: onItemClick changed, bit 4: full rebind
    public long dirtyFlags = -1L;

    @Override
    public void executeBindings() {
        long dirtyFlags;
        // Reading and clearing together under the lock means a setter running during the pass sets
        // its bit for the next pass instead of losing it.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        ContactListModel.Item item = this.mData;
        String letterStr = null;
        String nameStrgetDisplayName = null;
        String addressStr = null;
        // Mask 5 covers the item bit and the full-rebind bit: setData alone leaves 1, and 1 & 5 =
        // 1, so the texts update; setOnItemClick alone leaves 2, and 2 & 5 = 0, so nothing is
        // rebound.
        long dirtyFlagsItem = dirtyFlags & 5;
        if (dirtyFlagsItem != 0) {
            if (item != null) {
                letterStr = item.getFirstLetter();
                nameStrgetDisplayName = item.getDisplayName();
                addressStr = item.getEmail();
            }
        }
        if (dirtyFlagsItem != 0) {
            TextViewBindingAdapter.setText(this.nameView, nameStrgetDisplayName);
            TextViewBindingAdapter.setText(this.emailView, addressStr);
            TextViewBindingAdapter.setText(this.letterView, letterStr);
        }
        // Only a full rebind installs the click listener; the setters never reinstall it.
        if ((dirtyFlags & 4) != 0) {
            BindingAdapters.bindOnClick(this.contentLayout, this.viewConsumer, null);
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns instead of OR-ing, dropping pending bits 1 and 2; bit 4 still refreshes the
            // texts through mask 5.
            dirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero bit counts as pending, including bit 2, which executeBindings does not
            // act on.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    // 40 is the property id of item, 10 the one of onItemClick
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // An unknown id returns false; a value of the wrong type for a known id throws
        // ClassCastException at the cast.
        if (40 == variableId) {
            setData((ContactListModel.Item) variable);
        } else if (10 == variableId) {
            setOnItemClick((Function1<ContactListModel.Item, Unit>) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setOnItemClick(@Nullable Function1<ContactListModel.Item, Unit> OnItemClick) {
        // No view update follows from the callback bit, because handleClick reads mOnItemClick on
        // every click.
        this.mOnItemClick = OnItemClick;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    public void setData(@Nullable ContactListModel.Item item) {
        this.mData = item;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(40);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked (local field count 0), so a field change never triggers
        // a rebind.
        return false;
    }

    public ContactListItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots: 0 is the root SwipeLayout, 1 to 4 the views with expressions, 5 to 8 those
        // listed in viewIndexMap.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, null, viewIndexMap));
    }

    private ContactListItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (SwipeLayout) bindings[0]);
        this.nameView = (AppCompatTextView) bindings[3];
        this.emailView = (AppCompatTextView) bindings[4];
        this.letterView = (AppCompatTextView) bindings[2];
        this.nameView.setTag(null);
        this.emailView.setTag(null);
        this.contentLayout = (RelativeLayout) bindings[1];
        this.contentLayout.setTag(null);
        this.letterView.setTag(null);
        this.swipeMessageItem.setTag(null);
        setRootTag(root);

        this.viewConsumer = new ViewConsumer(this, 1);
        // Replaces the field's initial -1 with 4, a full rebind, so the first pass fills the texts
        // and installs the click listener.
        invalidateAll();
    }

    @Override
    public void handleClick(int viewId, View root) {
        // Both values are read at click time; a null callback makes the click do nothing, while a
        // null item is passed on as is.
        Function1<ContactListModel.Item, Unit> onItemClick = this.mOnItemClick;
        ContactListModel.Item item = this.mData;
        boolean localOnItemClickNotNull = (onItemClick != null);

        if (localOnItemClickNotNull) {
            Unit _result = onItemClick.invoke(item);
        }
    }
}
