/*
 * Form for creating a personal contact or editing one passed in, chosen by the "edit" extra.
 * initActivity fills the fields and shows either the delete label or the owning-account row. The
 * save menu item validates input, shows a progress dialog, registers this activity on EventBus and
 * submits an EditPersonalContactFMAT through the contact controller. The result returns as a
 * ContactListEvent on the main thread, and onContactEvent accepts only events whose name equals
 * pendingEmail. It then closes the dialog and either returns to ContactListActivity or shows the
 * error; onDestroy removes the EventBus registration.
 */
package com.sina.mail.controller.contact;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;

import butterknife.BindView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.sina.mail.controller.SMBaseActivity;
import com.sina.mail.free.R;
import com.sina.mail.model.asyncTransaction.http.EditPersonalContactFMAT;
import com.sina.mail.model.dao.GDAccount;
import com.sina.mail.model.dao.GDContact;

import app.task.TaskKey;
import app.event.ContactListEvent;
import app.account.AccountManager;
import app.account.AsyncTransactionHandler;
import app.account.ContactController;
import com.sina.mail.model.proxy.ContactProxy;

import java.util.List;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PersonalContactEditActivity extends SMBaseActivity {
    @BindView(R.id.et_add_personal_contact_name)
    public EditText etName;
    @BindView(R.id.et_add_personal_contact_email)
    public EditText etEmail;
    @BindView(R.id.et_add_personal_contact_email_bak)
    public EditText etEmailBak;
    @BindView(R.id.et_add_personal_contact_mobile)
    public EditText etMobile;
    @BindView(R.id.et_add_personal_contact_remarks)
    public EditText etRemarks;
    @BindView(R.id.tv_add_personal_contact_belong_email)
    public TextView tvBelongEmail;
    @BindView(R.id.tv_del_contact)
    public TextView tvDelContact;
    /**
     * Built on first use by showProgressDialog and reused; onContactEvent dismisses it, which
     * works because it is always shown before a transaction is submitted.
     */
    public MaterialDialog progressDialog;
    public MaterialDialog tipDialog;
    public MaterialDialog deleteDialog;
    /**
     * Email of the contact being saved, matched against each incoming event; it starts as an empty
     * string and is set to the entered email just before submitting.
     */
    public String pendingEmail;
    public List<String> accountEmails;
    @BindView(R.id.ll_add_personal_contact_to_which)
    public LinearLayout llBelongEmailContainer;

    public PersonalContactEditActivity() {
        this.pendingEmail = "";
    }

    /**
     * z is stored as the "edit" extra and selects edit mode both in initActivity and in the save
     * path; contact may be null, which leaves the form blank.
     */
    public static Intent newIntent(Context context, GDContact contact, boolean z) {
        Intent intent0 = new Intent(context, PersonalContactEditActivity.class);
        intent0.putExtra("contact", contact);
        intent0.putExtra("edit", z);
        return intent0;
    }

    @Override public void initActivity(Bundle savedInstanceState) {
        this.setSupportActionBar(this.toolbar);

        ActionBar supportActionBar = this.getSupportActionBar();
        if(supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
            supportActionBar.setTitle(R.string.add_contact);
        }
        GDContact gdContact = (GDContact)this.getIntent().getSerializableExtra("contact");
        boolean argsEdit = this.getIntent().getBooleanExtra("edit", false);
        GDAccount gDAccount = AccountManager.getInstance().getDefaultAccount();
        // New contacts are filed under the default account; with no default account this text is
        // empty and saving stops at the owning-email check.
        this.tvBelongEmail.setText(gDAccount != null ?  gDAccount.getEmail() : "");
        ActionBar actionBar = this.getSupportActionBar();
        // Edit mode shows the delete label and hides the owning-account row, since the edit save
        // path uses the contact's own account id; the title set just above is replaced in both
        // branches.
        if(argsEdit) {
            this.tvDelContact.setVisibility(View.VISIBLE);
            this.llBelongEmailContainer.setVisibility(View.GONE);
            if(actionBar != null) {
                actionBar.setTitle(R.string.edit_contact);
            }

        }
        else {
            this.tvDelContact.setVisibility(View.GONE);
            this.llBelongEmailContainer.setVisibility(View.VISIBLE);
            if(actionBar != null) {
                actionBar.setTitle(R.string.add_contact);
            }

        }
        // With a contact every field is prefilled, whether or not edit mode is on; without one
        // every field stays empty.
        if(gdContact != null) {
            this.etName.setText(gdContact.getDisplayName());
            this.etEmail.setText(gdContact.getEmail());
            this.etEmailBak.setText(gdContact.getEmailBak());
            this.etMobile.setText(gdContact.getCellPhone());
            this.etRemarks.setText(gdContact.getDescription());
        }

        this.etName.requestFocus();
    }

    @Override public boolean onCreateOptionsMenu(Menu menu) {
        this.getMenuInflater().inflate(R.menu.save_contact_menu, menu);
        return true;
    }

    @Override public int getLayoutId() {
        return R.layout.activity_personal_contact_edit;
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        // Checks run in order, and the first failure shows a toast and returns true without
        // submitting. The name must be non-empty and the email must match the pattern. The backup
        // email must match only when it is filled in, and the owning account email must be
        // present.
        if(item.getItemId() == R.id.save_contact) {
            String name = this.etName.getText().toString();
            if(TextUtils.isEmpty(name)) {
                Toast.makeText(this, this.getString(R.string.empty_name_tips), Toast.LENGTH_SHORT).show();
                return true;
            }

            String email = this.etEmail.getText().toString();
            if(TextUtils.isEmpty(email) || !Pattern.matches("^[\\.\\w]([(\\/)(\\-)(\\+).\\w])*@([(\\-)\\w]{1,64}\\.){1,7}[(\\-)\\w]{1,64}$", email)) {
                Toast.makeText(this, this.getString(R.string.wrong_email_tips), Toast.LENGTH_SHORT).show();
                return true;
            }

            String emailBak = this.etEmailBak.getText().toString();
            if(!TextUtils.isEmpty(emailBak) && !Pattern.matches("^[\\.\\w]([(\\/)(\\-)(\\+).\\w])*@([(\\-)\\w]{1,64}\\.){1,7}[(\\-)\\w]{1,64}$", emailBak)) {
                Toast.makeText(this, this.getString(R.string.wrong_email_bak_tips), Toast.LENGTH_SHORT).show();
                return true;
            }

            String belongEmail = this.tvBelongEmail.getText().toString();
            if(TextUtils.isEmpty(belongEmail)) {
                Toast.makeText(this, this.getString(R.string.wrong_belong_email_tips), Toast.LENGTH_SHORT).show();
                return true;
            }

            // Shown before registering and submitting, so the dialog exists whenever a matching
            // event arrives and dismisses it.
            this.showProgressDialog(R.string.saving);
            String mobile = this.etMobile.getText().toString();
            String remarks = this.etRemarks.getText().toString();
            // EventBus throws when one subscriber registers twice, and save can be tapped again
            // after a failed attempt, so registration is guarded.
            if(!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }

            Intent intent = this.getIntent();
            boolean argsEdit = intent.getBooleanExtra("edit", false);
            // Set before the transaction starts so that even a quick result event is matched
            // against this email.
            this.pendingEmail = email;
            if(argsEdit) {
                // The contact from the intent extra is overwritten with the form values and saved
                // under the account its accountId points to; the owning email checked above plays
                // no part here.
                GDContact gdContact = (GDContact)intent.getSerializableExtra("contact");
                gdContact.setDisplayName(name);
                gdContact.setEmail(email);
                gdContact.setEmailBak(emailBak);
                gdContact.setCellPhone(mobile);
                gdContact.setDescription(remarks);
                AsyncTransactionHandler handler = (ContactProxy) ContactController.getInstance();
                // Both branches build the key from the same prefix and the contact's email, so add
                // and edit tasks for one address share a key.
                TaskKey taskKey = new TaskKey("addPersonalConstact", gdContact.getEmail());
                GDAccount account = AccountManager.getInstance().getAccountById(gdContact.getAccountId());
                handler.executeTransaction(new EditPersonalContactFMAT(taskKey, account, handler, gdContact));
            }
            else {
                AsyncTransactionHandler handler = (ContactProxy) ContactController.getInstance();
                // A new contact has a null uid and type 1, the same value sent as contactType when
                // returning to the list.
                GDContact contact = new GDContact();
                contact.setUid(null);
                contact.setDisplayName(name);
                contact.setEmail(email);
                contact.setEmailBak(emailBak);
                contact.setCellPhone(mobile);
                contact.setDescription(remarks);
                contact.setType(1);
                TaskKey taskKey = new TaskKey("addPersonalConstact", email);
                // An account must exist for the shown owning email, because its pkey is read
                // straight away.
                GDAccount account = AccountManager.getInstance().getAccountByEmail(belongEmail);
                contact.setAccountId(account.getPkey());
                handler.executeTransaction(new EditPersonalContactFMAT(taskKey, account, handler, contact));
            }

            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Builds the dialog once, with indeterminate progress, no closing by outside touch and the
     * colorProgress tint, and reuses it afterwards. Each call replaces the message and sets the
     * content view's visibility according to whether the resolved message is empty.
     */
    public final void showProgressDialog(int messageRes) {
        if(this.progressDialog == null) {
            MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
            builder.canceledOnTouchOutside(false);
            builder.progress(true, 0);
            builder.widgetColorRes(R.color.colorProgress);
            this.progressDialog = builder.build();
        }

        MaterialDialog dialog = this.progressDialog;
        String content = dialog.getContext().getString(messageRes);
        dialog.setContent(content);
        TextView contentView = dialog.getContentView();
        int v0 = TextUtils.isEmpty(content) ? 8 : 0;
        contentView.setVisibility(v0);
        this.progressDialog.show();
    }

    /**
     * The exception's own message wins, and the resource string is used only when there is no
     * exception or its message is null or empty. For example, an error with message "timeout"
     * shows "timeout", while a missing error shows the save_fail or delete_fail text.
     */
    public final void showEventError(ContactListEvent event, int message) {
        Exception exception = event.error;
        String err = "";
        if(exception != null) {
            err = exception.getMessage();
        }
        if(TextUtils.isEmpty(err)) {
            err = this.getString(message);
        }

        Toast.makeText(this, err, Toast.LENGTH_SHORT).show();
    }

    /**
     * Runs on the main thread because it touches the dialog and shows toasts. Events whose data is
     * not an IdName, or whose name differs from pendingEmail, are ignored and leave the dialog
     * open. A matching event always dismisses the dialog, but only the add and delete event names
     * show a message.
     */
    @Subscribe(threadMode = ThreadMode.MAIN) public void onContactEvent(ContactListEvent event) {
        Object data = event.data;
        if(data != null && data instanceof ContactListEvent.IdName) {
            ContactListEvent.IdName idName = (ContactListEvent.IdName)data;
            if(this.pendingEmail != null && this.pendingEmail.equals(idName.name)) {
                this.progressDialog.dismiss();
                Long key = idName.key;
                switch(event.eventName) {
                    case "ADD_PERSONAL_CONTACT_EVENT":{
                        if(event.success) {
                            // key comes from the event's IdName and is handed back to the list as
                            // changedUid.
                            this.showSuccessAndReturn(R.string.save_success, key);
                        }
                        else {
                            this.showEventError(event, R.string.save_fail);
                        }

                        return;
                    }
                    case "DELETE_PERSONAL_CONTACT_EVENT":{
                        if(event.success) {
                            this.showSuccessAndReturn(R.string.delete_success, key);
                        }
                        else {
                            this.showEventError(event, R.string.delete_fail);
                        }
                    }
                }
            }
        }
    }

    /**
     * Shows the toast, then starts ContactListActivity with the changed uid and contactType 1,
     * adding two launch flags to the intent.
     */
    public final void showSuccessAndReturn(int stringId, Long changedUid) {
        Toast.makeText(this, this.getString(stringId), Toast.LENGTH_SHORT).show();
        Intent intent = new Intent(this, ContactListActivity.class);
        intent.putExtra("changedUid", changedUid);
        intent.putExtra("contactType", 1);
        intent.addFlags(67108864);
        intent.addFlags(0x20000000);
        this.startActivity(intent);
    }

    /**
     * Registration happens only when saving, so the check keeps onDestroy from unregistering a
     * subscriber that was never registered.
     */
    @Override public void onDestroy() {
        if(EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        super.onDestroy();
    }

}
