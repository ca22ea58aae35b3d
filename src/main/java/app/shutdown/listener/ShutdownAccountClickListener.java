/*
 * Click handler that sends the phone-based account shutdown request. It shows a progress indicator
 * on the fragment, reads the account, number, access id and verify code from the fragment's view
 * model, and queues a ShutdownAccountByPhoneAt transaction on the AccountActionListener handler.
 */
package app.shutdown.listener;

import com.sina.lib.common.BaseActivity;
import android.view.View;

import androidx.annotation.NonNull;

import com.sina.mail.controller.setting.shutdown.BaseShutdownFragment;
import com.sina.mail.controller.setting.shutdown.PhoneVerifySuccessFragment;
import com.sina.mail.model.asyncTransaction.http.ShutdownAccountByPhoneAt;
import com.sina.mail.model.dao.GDAccount;

import app.account.AccountActionListener;
import app.account.AsyncTransactionHandler;
import app.task.TaskKey;

public final class ShutdownAccountClickListener implements View.OnClickListener{

    @NonNull
    public final PhoneVerifySuccessFragment fragment;

    public ShutdownAccountClickListener(@NonNull PhoneVerifySuccessFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public final void onClick(View v) {
        fragment.showLoading(true, null, BaseActivity.FTAG_DEFAULT_PROGRESS, 0);
        GDAccount account = fragment.getViewModel().getAccount();
        // Same field mapping as in SmsCodeSubmitListener: countryCode holds the typed number and
        // phone holds the access id, passed on as phone and token.
        String phone = fragment.getViewModel().getCountryCode();
        String smsCode = fragment.getViewModel().getVerifyCode();
        String token = fragment.getViewModel().getPhone();
        AsyncTransactionHandler handler = AccountActionListener.getInstance();
        // The key combines the operation name with the account email, so account must be non-null
        // here.
        TaskKey key = new TaskKey("shutdownAccountByPhone", account.getEmail());
        // The handler both runs the transaction and is handed to it as a constructor argument.
        handler.execute2(new ShutdownAccountByPhoneAt(phone, smsCode, token, account, key, handler));
    }
}
