/*
 * Binds the contact-edit screen's views to fields of PersonalContactEditActivity and attaches two
 * click handlers. Each handler builds its MaterialDialog on first click, stores it on the
 * activity, and only shows it on later clicks. The "add to" row offers every account's e-mail
 * address as a dialog item; a pick goes to PersonalContactBelongListener. The delete label opens a
 * confirmation dialog whose confirm action goes to PersonalContactDeleteListener. Each view is
 * looked up with findRequiredView, so a layout without one of these ids fails while the binding is
 * being constructed.
 */
package com.sina.mail.controller.contact;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.afollestad.materialdialogs.MaterialDialog;
import com.sina.mail.free.R;
import com.sina.mail.model.dao.GDAccount;
import app.account.AccountManager;

import java.util.ArrayList;

public class PersonalContactEditActivity_ViewBinding implements Unbinder {

    @UiThread
    public PersonalContactEditActivity_ViewBinding(final PersonalContactEditActivity target, View source) {
        // The quoted description passed with each id is only used in the error message when the
        // view is missing or has a different type.
        target.etName = Utils.castView(Utils.findRequiredView(source, R.id.et_add_personal_contact_name, "field 'etName'"),
                R.id.et_add_personal_contact_name, "field 'etName'", EditText.class);
        target.etEmail = Utils.castView(Utils.findRequiredView(source, R.id.et_add_personal_contact_email, "field 'etEmail'"),
                R.id.et_add_personal_contact_email, "field 'etEmail'", EditText.class);
        target.etEmailBak = Utils.castView(Utils.findRequiredView(source, R.id.et_add_personal_contact_email_bak, "field 'etEmailBak'"),
                R.id.et_add_personal_contact_email_bak, "field 'etEmailBak'", EditText.class);
        target.etMobile = Utils.castView(Utils.findRequiredView(source, R.id.et_add_personal_contact_mobile, "field 'etMobile'"),
                R.id.et_add_personal_contact_mobile, "field 'etMobile'", EditText.class);
        target.etRemarks = Utils.castView(Utils.findRequiredView(source, R.id.et_add_personal_contact_remarks, "field 'etRemarks'"),
                R.id.et_add_personal_contact_remarks, "field 'etRemarks'", EditText.class);
        // One lookup supplies both the container field and the click target, so the whole row is
        // the button.
        View view = Utils.findRequiredView(source, R.id.ll_add_personal_contact_to_which, "field 'llBelongEmailContainer' and method 'onSelectAddToWhichClick'");
        target.llBelongEmailContainer = Utils.castView(view, R.id.ll_add_personal_contact_to_which, "field 'llBelongEmailContainer'", LinearLayout.class);
        // The debouncing listener ignores repeat clicks that arrive too quickly, so a double tap
        // does not reach doClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                PersonalContactEditActivity activity = target;
                // The list is created here if the activity has none, and the isEmpty check fills
                // it only once. Accounts added later are therefore not listed while the list stays
                // filled.
                if (activity.accountEmails == null) {
                    activity.accountEmails = new ArrayList<>();
                }
                // collect the e-mail addresses of all accounts once
                if (activity.accountEmails.isEmpty()) {
                    // The double cast turns the raw list from getAllAccounts into
                    // ArrayList<GDAccount>; an element of another type would throw when the loop
                    // reads it.
                    for (GDAccount account : (ArrayList<GDAccount>) (ArrayList) AccountManager.getInstance().getAllAccounts()) {
                        activity.accountEmails.add(account.getEmail());
                    }
                }
                // The items are copied into the builder when the dialog is first built, so later
                // changes to accountEmails do not reach an existing dialog.
                if (activity.addToDialog == null) {
                    MaterialDialog.Builder builder = new MaterialDialog.Builder(activity);
                    builder.title(R.string.add_to);
                    builder.items(activity.accountEmails);
                    builder.x = new PersonalContactBelongListener(activity);
                    // The builder returned by negativeText is the one the dialog is constructed
                    // from.
                    MaterialDialog.Builder cancelBuilder = builder.negativeText(R.string.cancel);
                    activity.addToDialog = new MaterialDialog(cancelBuilder);
                }
                activity.addToDialog.show();
            }
        });
        target.tvBelongEmail = Utils.castView(Utils.findRequiredView(source, R.id.tv_add_personal_contact_belong_email, "field 'tvBelongEmail'"),
                R.id.tv_add_personal_contact_belong_email, "field 'tvBelongEmail'", TextView.class);
        View view1 = Utils.findRequiredView(source, R.id.tv_del_contact, "field 'tvDelContact' and method 'onDelClick'");
        target.tvDelContact = Utils.castView(view1, R.id.tv_del_contact, "field 'tvDelContact'", TextView.class);
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                PersonalContactEditActivity activity = target;
                // Uses the same build-once pattern as the "add to" row; one confirmation dialog is
                // kept per activity.
                if (activity.deleteDialog == null) {
                    MaterialDialog.Builder builder = new MaterialDialog.Builder(activity);
                    builder.title(R.string.del_confirm);
                    builder.m = builder.context.getText(R.string.delete);
                    // red text for the confirming button
                    int color = ContextCompat.getColor(activity, R.color.btn_color_red);
                    builder.q = e.b.a.c.j0(builder.context, color);
                    builder.Q = true;
                    builder.u = new PersonalContactDeleteListener(activity);
                    MaterialDialog.Builder cancelBuilder = builder.negativeText(R.string.cancel);
                    activity.deleteDialog = new MaterialDialog(cancelBuilder);
                }
                activity.deleteDialog.show();
            }
        });
    }

    @Override
    public void unbind() {
    }
}
