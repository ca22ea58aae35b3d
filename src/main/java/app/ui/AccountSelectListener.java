/*
 * Callback run when an account is chosen: it shows the account's email as the web view activity's
 * subtitle, then asks the shared account manager for that account's details, returning Unit as a
 * Kotlin function must.
 */
package app.ui;

import app.account.AccountManager;
import com.sina.mail.controller.CommonWebViewActivity;
import com.sina.mail.model.dao.GDAccount;

import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class AccountSelectListener implements Function1<GDAccount, Unit> {

    public final CommonWebViewActivity activity;

    public AccountSelectListener(CommonWebViewActivity activity) {
        this.activity = activity;
    }

    @Override public final Unit invoke(GDAccount account) {
        activity.updateSubtitle(account.getEmail());
        AccountManager.getInstance().requestAccountDetail(account);
        return Unit.INSTANCE;
    }
}
