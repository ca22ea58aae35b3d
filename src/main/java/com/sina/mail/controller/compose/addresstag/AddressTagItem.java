/*
 * Shows one contact as a clickable text tag whose checked state drives both its look and its
 * membership in the owning AddressTagLayout's set of selected tags. setGdAddress binds the contact
 * and resets the tag to unchecked. onClick and setChecked change the flag, then call
 * updateAppearance and notifyListener in that order. The colours depend on whether the contact has
 * an email, so a tag without one is drawn in the theme's error colour.
 */
package com.sina.mail.controller.compose.addresstag;

import android.content.Context;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.sina.mail.free.R;
import com.sina.mail.core.Contact;

import app.util.common.CommonUtils;

/**
 * One tag for a contact address. Each tap toggles the checked state, and the owning layout keeps a set
 * of the checked tags.
 */
public class AddressTagItem extends AppCompatTextView implements View.OnClickListener {

    /**
     * The contact shown here; it stays null until setGdAddress accepts one, and updateAppearance
     * does nothing while it is null.
     */
    public Contact gdAddress;
    public boolean checked;
    public OnCheckedChangeListener checkedChangeListener;

    public AddressTagItem(Context context) {
        this(context, null);
    }

    public AddressTagItem(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AddressTagItem(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Listens to its own clicks, so every tap toggles the checked state.
        this.setOnClickListener(this);
        checked = false;
    }

    /**
     * Checked tags get a filled background and white text, with a different drawable when the
     * contact's email is empty. Unchecked tags drop the background and use the error colour for a
     * missing email and the primary colour otherwise.
     */
    public final void updateAppearance() {
        if (gdAddress == null) {
            return;
        }

        if (checked) {
            if (TextUtils.isEmpty(gdAddress.getEmail())) {
                setBackgroundResource(R.drawable.bg_address_tag_checked_unavailable);
            } else {
                setBackgroundResource(R.drawable.bg_address_tag_checked_available);
            }
            this.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
        } else {
            setBackgroundDrawable(null);
            this.setTextColor(TextUtils.isEmpty(gdAddress.getEmail())
                    ? CommonUtils.resolveThemeColor(getContext(), androidx.appcompat.R.attr.colorError)
                    : CommonUtils.resolveThemeColor(getContext(), R.attr.colorPrimary));
        }
    }

    /**
     * 将选中状态同步到所属AddressTagLayout的选中集合
     */
    public final void notifyListener() {
        // The listener must be an AddressTagLayout because it is cast to one; with no listener
        // set, the selection lives only in the checked field.
        if (checkedChangeListener != null) {
            AddressTagLayout layout = (AddressTagLayout) checkedChangeListener;
            if (checked) {
                layout.getSelectedTags().add(this);
            } else {
                layout.getSelectedTags().remove(this);
            }
        }
    }

    public Contact getGdAddress() {
        return gdAddress;
    }

    @Override
    public void onClick(View v) {
        checked = !checked;
        updateAppearance();
        notifyListener();
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        super.onRestoreInstanceState(state);
    }

    @Override
    public Parcelable onSaveInstanceState() {
        // Only the superclass state is returned; checked and gdAddress are not written into it.
        Parcelable p = super.onSaveInstanceState();
        return p;
    }

    /**
     * Sets a given value instead of toggling; repeating the current value just re-adds or
     * re-removes the tag in the layout's set, which changes nothing.
     */
    public void setChecked(boolean checked) {
        this.checked = checked;
        updateAppearance();
        notifyListener();
    }

    public void setGdAddress(Contact gdAddress) {
        // Null contacts and contacts with a null name are ignored, so the previous contact and
        // text stay in place.
        if (gdAddress == null || gdAddress.getName() == null) {
            return;
        }

        this.gdAddress = gdAddress;
        setText(gdAddress.getName());
        // Rebinding resets checked without calling notifyListener, so the layout's selected set is
        // not updated here.
        checked = false;
        updateAppearance();
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener checkedChangeListener) {
        this.checkedChangeListener = checkedChangeListener;
    }

    /**
     * Declares no methods; notifyListener casts the listener to AddressTagLayout instead of
     * calling through this interface.
     */
    public interface OnCheckedChangeListener {
    }


}
