/*
 * Runs when the delete dialog's button is pressed: it dismisses the dialog and, if the screen was
 * opened with a contact extra, shows a progress dialog and starts an asynchronous delete of that
 * contact through the contact controller.
 */
package app.contact.ui;

import androidx.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.sina.mail.controller.contact.PersonalContactEditActivity;
import com.sina.mail.free.R;
import com.sina.mail.model.asyncTransaction.http.DeleteContactFMAT;
import com.sina.mail.model.dao.GDAccount;
import com.sina.mail.model.dao.GDContact;

import app.account.AccountManager;
import app.account.AsyncTransactionHandler;
import app.account.ContactController;
import app.account.ContactsATListener;
import app.task.TaskKey;

import org.greenrobot.eventbus.EventBus;

public class PersonalContactDeleteListener implements MaterialDialog.SingleButtonCallback {

    private final PersonalContactEditActivity activity;

    public PersonalContactDeleteListener(final PersonalContactEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
        activity.deleteDialog.dismiss();
        GDContact mContact = (GDContact) activity.getIntent().getSerializableExtra("contact");
        // Without a contact extra only the dismissal happens.
        if (null != mContact) {
            // Registers only when not yet registered, because registering the same subscriber
            // twice on EventBus throws.
            if (!EventBus.getDefault().isRegistered(activity)) {
                EventBus.getDefault().register(activity);
            }
            activity.showProgressDialog(R.string.deleting);
            // The contact's email is kept on the activity as the pending email while the delete
            // runs.
            activity.pendingEmail = mContact.getEmail();
            AsyncTransactionHandler handler = (ContactsATListener) ContactController.getInstance();
            // The key pairs a fixed task name with the contact's email, so each contact gets its
            // own key.
            TaskKey taskKey = new TaskKey("deletePersonalConstact", mContact.getEmail());
            // The account is looked up by the contact's account id and passed to the transaction,
            // with the controller as its handler.
            GDAccount account = AccountManager.getInstance().getAccountById(mContact.getAccountId());
            handler.execute(new DeleteContactFMAT(taskKey, account, handler, mContact));
        }
    }
}
