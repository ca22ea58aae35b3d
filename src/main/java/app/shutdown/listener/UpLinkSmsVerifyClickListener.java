package app.shutdown.listener;

import android.view.View;

import androidx.annotation.NonNull;

import com.sina.mail.controller.setting.shutdown.BaseShutdownFragment;
import com.sina.mail.controller.setting.shutdown.UpLinkSMSVerifyTemplateFragment;
import com.sina.mail.model.dao.GDAccount;
import com.sina.lib.common.BaseActivity;

import app.account.AccountActionListener;

/**
 * Starts up-link phone verification with the view model's phone and token; unlike
 * SmsCodeSubmitListener, it neither reads nor stores a code.
 */
public final class UpLinkSmsVerifyClickListener implements View.OnClickListener {

    @NonNull
    public final UpLinkSMSVerifyTemplateFragment fragment;

    public UpLinkSmsVerifyClickListener(@NonNull UpLinkSMSVerifyTemplateFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public final void onClick(View v) {
        GDAccount account = fragment.getViewModel().getAccount();
        // As in SmsCodeSubmitListener: the typed number is kept in countryCode and the access id in phone.
        String phone = fragment.getViewModel().getCountryCode();
        String token = fragment.getViewModel().getPhone();
        // The loading indicator is shown only after the view model values are read.
        fragment.showLoading(true, null, BaseActivity.FTAG_DEFAULT_PROGRESS, 0);
        // Up-link verification sends no code of its own
        AccountActionListener.getInstance3().requestShutdownVerifySmsCode(account, phone, null, token);
    }
}
