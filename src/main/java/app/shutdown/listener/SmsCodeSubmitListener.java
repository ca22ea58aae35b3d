/*
 * Click handler for the SMS code step of account shutdown. It shows a progress indicator first,
 * reads the typed code from the fragment's VerifyCodeHelper, and reads the account, number and
 * access id from the BindingPhoneViewModel. It then asks the AccountActionListener instance from
 * getInstance3 to verify the code for that account.
 */
package app.shutdown.listener;

import com.sina.lib.common.BaseActivity;
import android.view.View;

import androidx.annotation.NonNull;

import com.sina.lib.common.widget.VerifyCodeHelper;
import com.sina.mail.controller.setting.shutdown.BaseShutdownFragment;
import com.sina.mail.controller.setting.shutdown.BindingPhoneViewModel;
import com.sina.mail.controller.setting.shutdown.SMSCodeTemplateFragment;
import com.sina.mail.model.dao.GDAccount;

import app.account.AccountActionListener;

public final class SmsCodeSubmitListener implements View.OnClickListener {
    @NonNull
    public final SMSCodeTemplateFragment fragment;

    public SmsCodeSubmitListener(@NonNull SMSCodeTemplateFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public final void onClick(View v) {
        fragment.showLoading(true, null, BaseActivity.FTAG_DEFAULT_PROGRESS, 0);
        VerifyCodeHelper helper = fragment.verifyCodeHelper;
        // The text is used as returned, so an empty code is sent unchanged; this listener does no
        // validation.
        String smsCode = helper.getInputText();
        GDAccount account = fragment.getViewModel().getAccount();
        // The typed number is kept in countryCode and the access id in phone (see
        // BindingInputPhoneFragment and ShutdownBindPhoneActivity).
        String phone = fragment.getViewModel().getCountryCode();
        String token = fragment.getViewModel().getPhone();
        BindingPhoneViewModel viewModel = fragment.getViewModel();
        // Keep the entered code for the following shutdown request
        viewModel.setVerifyCode(smsCode);
        // setVerifyCode runs before the request, so the view model already holds the code when the
        // request starts.
        AccountActionListener.getInstance3().requestShutdownVerifySmsCode(account, phone, smsCode, token);
    }
}
