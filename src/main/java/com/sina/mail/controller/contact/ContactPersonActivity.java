/*
 * Shows one contact's details and lets the user open the dialer for its mobile or phone number.
 * initActivity fills every text view from the GDContact passed under "KEY_GDCONTACT_BEAN" once the
 * views are bound. clickIb later reads the numbers back from those text views rather than from the
 * contact.
 */
package com.sina.mail.controller.contact;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import butterknife.BindView;
import butterknife.OnClick;

import com.sina.mail.controller.SMBaseActivity;
import com.sina.mail.free.R;
import com.sina.mail.model.dao.GDContact;

public class ContactPersonActivity extends SMBaseActivity implements View.OnClickListener {
    @BindView(R.id.tvEmail)
    public TextView tvEmail;
    @BindView(R.id.tvName)
    public TextView tvName;
    @BindView(R.id.tvMobile)
    public TextView tvMobile;
    @BindView(R.id.tvEmail1)
    public TextView tvEmail1;
    @BindView(R.id.tvPhone)
    public TextView tvPhone;
    @BindView(R.id.tvNick)
    public TextView tvNick;

    @Override public void initActivity(Bundle savedInstanceState) {
        this.setSupportActionBar(this.toolbar);
        ActionBar supportActionBar = getSupportActionBar();
        supportActionBar.setDisplayHomeAsUpEnabled(true);
        supportActionBar.setTitle("");
        GDContact gdContact = (GDContact) this.getIntent().getSerializableExtra("KEY_GDCONTACT_BEAN");
        this.getIntent().getBooleanExtra("canSave", false);
        this.tvEmail.setText(gdContact.getEmail() == null ? "" : gdContact.getEmail());
        String displayName = gdContact.getDisplayName() == null ? gdContact.getEmail().split("@")[0] : gdContact.getDisplayName();
        this.tvName.setText(displayName);
        // An empty text is shown when the contact has no mobile number. clickIb dials whatever text
        // is shown.
        this.tvMobile.setText(gdContact.getCellPhone() == null ? "" : gdContact.getCellPhone());
        // First letter of the shown name as avatar text
        this.tvNick.setText(displayName.isEmpty() ? "" : displayName.substring(0, 1).toUpperCase());
        this.tvEmail1.setText(gdContact.getEmail() != null ? gdContact.getEmail() : "");
        this.tvPhone.setText(gdContact.getPhone() == null ? "" : gdContact.getPhone());
    }

    @Override public int getLayoutId() {
        return R.layout.contacts_person_detail;
    }

    /**
     * Reacts only to the view with id btnBack, which behaves like the system back key.
     */
    @Override public void onClick(View view) {
        if (view.getId() == R.id.btnBack) {
            onBackPressed();
        }
    }

    /**
     * ACTION_DIAL only opens the dialer with the number filled in and places no call, so no call
     * permission is needed; an empty text yields the URI "tel:". Only the two phone buttons have a
     * case in this switch.
     */
    @OnClick({R.id.ibEmail, R.id.ibEmail1, R.id.ibPhone, R.id.ibMobile}) public void clickIb(View view) {
        switch (view.getId()) {
            case R.id.ibMobile :
                Intent mobileIntent = new Intent("android.intent.action.DIAL", Uri.parse("tel:" + this.tvMobile.getText()));
                startActivity(mobileIntent);
                break;
            case R.id.ibPhone :
                Intent phoneIntent = new Intent("android.intent.action.DIAL", Uri.parse("tel:" + this.tvPhone.getText()));
                startActivity(phoneIntent);
                break;
        }
    }
}
