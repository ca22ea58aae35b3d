/*
 * Binds the six text views of ContactPersonActivity and sends taps on its four image buttons to
 * clickIb, which tells them apart by view id. Each lookup throws through ButterKnife if the id is
 * missing or the view has another type. A layout lacking any of these views therefore fails at
 * binding rather than on first use. All assignments happen before the constructor returns, so
 * tvMobile and tvPhone are set before any button listener can run.
 */
package com.sina.mail.controller.contact;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sina.mail.free.R;

public class ContactPersonActivity_ViewBinding implements Unbinder {
    @UiThread
    public ContactPersonActivity_ViewBinding(final ContactPersonActivity target, View source) {
        target.tvEmail = Utils.castView(Utils.findRequiredView(source, R.id.tvEmail, "field 'tvEmail'"), R.id.tvEmail, "field 'tvEmail'", TextView.class);
        target.tvName = Utils.castView(Utils.findRequiredView(source, R.id.tvName, "field 'tvName'"), R.id.tvName, "field 'tvName'", TextView.class);
        target.tvMobile = Utils.castView(Utils.findRequiredView(source, R.id.tvMobile, "field 'tvMobile'"), R.id.tvMobile, "field 'tvMobile'", TextView.class);
        target.tvEmail1 = Utils.castView(Utils.findRequiredView(source, R.id.tvEmail1, "field 'tvEmail1'"), R.id.tvEmail1, "field 'tvEmail1'", TextView.class);
        target.tvPhone = Utils.castView(Utils.findRequiredView(source, R.id.tvPhone, "field 'tvPhone'"), R.id.tvPhone, "field 'tvPhone'", TextView.class);
        target.tvNick = Utils.castView(Utils.findRequiredView(source, R.id.tvNick, "field 'tvNick'"), R.id.tvNick, "field 'tvNick'", TextView.class);
        View ibEmailView = Utils.findRequiredView(source, R.id.ibEmail, "field 'ibEmail' and method 'clickIb'");
        // The cast result is not kept; the call still checks that the view is an ImageButton, and
        // the listener goes on the untyped view. The three buttons below follow the same steps.
        ImageButton ibEmail = Utils.castView(ibEmailView, R.id.ibEmail, "field 'ibEmail'", ImageButton.class);
        // DebouncingOnClickListener drops taps that arrive before an earlier debounced click has
        // been handled, so a rapid double tap does not start two dialer activities.
        ibEmailView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.clickIb(view);
            }
        });
        View ibEmail1View = Utils.findRequiredView(source, R.id.ibEmail1, "field 'ibEmail1' and method 'clickIb'");
        ImageButton ibEmail1 = Utils.castView(ibEmail1View, R.id.ibEmail1, "field 'ibEmail1'", ImageButton.class);
        ibEmail1View.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.clickIb(view);
            }
        });
        View ibPhoneView = Utils.findRequiredView(source, R.id.ibPhone, "field 'ibPhone' and method 'clickIb'");
        ImageButton ibPhone = Utils.castView(ibPhoneView, R.id.ibPhone, "field 'ibPhone'", ImageButton.class);
        ibPhoneView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.clickIb(view);
            }
        });
        View ibMobileView = Utils.findRequiredView(source, R.id.ibMobile, "field 'ibMobile' and method 'clickIb'");
        ImageButton ibMobile = Utils.castView(ibMobileView, R.id.ibMobile, "field 'ibMobile'", ImageButton.class);
        ibMobileView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.clickIb(view);
            }
        });
    }

    @Override
    public void unbind() {
    }
}
