/*
 * Validates and submits edited server settings from the settings screen, then handles the
 * verification result events. Values are read from fixed positions in the activity's rootItem
 * children list, so the row order there must match the indices used here. Sina accounts take an
 * HTTP password path through requestHttpConfigAction; others build IMAP and SMTP configs, validate
 * each field and call verifyImapService. onAccountEvent dismisses the progress dialog, then saves
 * the configs on success, shows an error dialog on failure, or resubmits after secondary
 * authentication.
 */
package app.ui.setting.listeners;

import android.view.View;
import android.widget.EditText;

import com.afollestad.materialdialogs.MaterialDialog;
import com.sina.mail.MailApp;
import com.sina.mail.controller.setting.SettingActivity;
import com.sina.mail.free.R;
import com.sina.mail.model.dao.GDAccount;
import com.sina.mail.model.dao.HttpConfig;
import com.sina.mail.model.dao.ImapConfig;
import com.sina.mail.model.dao.SmtpConfig;
import com.sina.mail.model.dvo.settings.Item;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.account.AccountManager;
import app.event.TextEvent;
import app.util.common.CommonUtils;

public class AccountVerifier {
    /**
     * Activity whose rootItem rows, account and dialog slot every method here reads or writes; it
     * must be set before any method runs.
     */
    public SettingActivity activity;

    /**
     * Copies IMAP host, user name, password, port and SSL flag from rows 3 to 7 into a new
     * ImapConfig. The SSL flag comes from the row's selected state rather than its text.
     */
    public final ImapConfig buildImapConfig() {
        ImapConfig imapConfig = new ImapConfig();
        imapConfig.setHost(this.activity.rootItem.children.get(3).subTitle);
        imapConfig.setEmail(this.activity.rootItem.children.get(4).subTitle);
        imapConfig.setPassword(this.activity.rootItem.children.get(5).subTitle);
        // An empty or non-numeric port is left unset; validateAndSubmit checks the row text itself.
        try {
            imapConfig.setPort(Integer.parseInt(this.activity.rootItem.children.get(6).subTitle));
        } catch (NumberFormatException e) {
        }
        imapConfig.setUseSSL(this.activity.rootItem.children.get(7).isSelected());
        return imapConfig;
    }

    /**
     * Keeps the email of the account's current HTTP config and takes only the password from row 2,
     * the same row validateAndSubmit reads for Sina accounts.
     */
    public final HttpConfig buildHttpConfig() {
        HttpConfig httpConfig = new HttpConfig();
        httpConfig.setEmail(this.activity.account.getHttpConfig().getEmail());
        httpConfig.setPassword(this.activity.rootItem.children.get(2).subTitle);
        return httpConfig;
    }

    /**
     * Mirrors buildImapConfig for SMTP using rows 9 to 13. Port text that does not parse leaves
     * the port unset, and validateAndSubmit checks row 12's text directly.
     */
    public final SmtpConfig buildSmtpConfig() {
        SmtpConfig smtpConfig = new SmtpConfig();
        smtpConfig.setHost(this.activity.rootItem.children.get(9).subTitle);
        smtpConfig.setEmail(this.activity.rootItem.children.get(10).subTitle);
        smtpConfig.setPassword(this.activity.rootItem.children.get(11).subTitle);
        try {
            smtpConfig.setPort(Integer.parseInt(this.activity.rootItem.children.get(12).subTitle));
        } catch (NumberFormatException e) {
        }
        smtpConfig.setUseSSL(this.activity.rootItem.children.get(13).isSelected());
        return smtpConfig;
    }

    /**
     * Shows a non-cancelable indeterminate progress dialog tagged verifyAccountProgressDialog and
     * stores it on the activity. onAccountEvent relies on that tag to dismiss only this dialog.
     */
    public final void showVerifyProgressDialog() {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(this.activity);
        builder.cancelable(false);
        builder.content("正在验证您的账户信息，请稍候...");
        builder.tag("verifyAccountProgressDialog");
        builder.progress(true, 1);
        builder.widgetColor(CommonUtils.resolveThemeColor(this.activity, R.attr.colorPrimary));
        builder.progressIndeterminateStyle(true);
        this.activity.setDialog(builder.show());
    }

    /**
     * Returns false as soon as a field fails validateInput, before any request is made. Returns
     * true once a verification request is sent and the progress dialog shown; the result arrives
     * later through onAccountEvent.
     */
    public boolean validateAndSubmit() {
        if (this.activity.account.isSinaEmailAccount()) {
            Item item = this.activity.rootItem.children.get(2);
            // For Sina accounts the password is read from the EditText currently shown at list
            // position 2. Which view id is looked up depends on the row's item type: 1, 2 or 3.
            View childAt = this.activity.mRecyclerView.getLayoutManager().findViewByPosition(2);
            if (childAt == null) {
                System.out.println("cell is null");
            }
            EditText editText;
            if (item.getItemType() == 1) {
                editText = (EditText) childAt.findViewById(R.id.normal_edittext);
            } else if (item.getItemType() == 2) {
                editText = (EditText) childAt.findViewById(R.id.security_edittext);
            } else {
                editText = item.getItemType() == 3 ? (EditText) childAt.findViewById(androidx.appcompat.R.id.checkbox) : null;
            }
            if (!this.activity.validateInput(editText.getText().toString(), 5, "邮箱密码", "请您输入正确的邮箱密码。")) {
                return false;
            }
            HttpConfig buildHttpConfig = buildHttpConfig();
            AccountManager.getInstance().requestHttpConfigAction(buildHttpConfig, true);
            showVerifyProgressDialog();
            return true;
        }
        // Both configs are built up front so the checks below read the parsed host, user name and
        // password. Ports are checked on the raw row text because a failed parse leaves no value
        // in the config.
        ImapConfig buildImapConfig = buildImapConfig();
        SmtpConfig buildSmtpConfig = buildSmtpConfig();
        if (!this.activity.validateInput(buildImapConfig.getHost(), 1, "服务器地址", "请您输入正确的IMAP服务器地址。")) {
            return false;
        }
        if (!this.activity.validateInput(buildImapConfig.getEmail(), 1, "用户名", "请您输入正确的IMAP用户名。")) {
            return false;
        }
        if (!this.activity.validateInput(buildImapConfig.getPassword(), 5, "IMAP密码", "请您输入正确的IMAP密码。")) {
            return false;
        }
        if (!this.activity.validateInput(this.activity.rootItem.children.get(6).subTitle, 9, "IMAP端口", "请您输入正确的IMAP端口号。")) {
            return false;
        }
        if (!this.activity.validateInput(buildSmtpConfig.getHost(), 1, "服务器地址", "请您输入正确的SMTP服务器地址。")) {
            return false;
        }
        if (!this.activity.validateInput(buildSmtpConfig.getEmail(), 1, "用户名", "请您输入正确的SMTP用户名。")) {
            return false;
        }
        if (!this.activity.validateInput(buildSmtpConfig.getPassword(), 5, "密码", "请您输入正确的SMTP密码。")) {
            return false;
        }
        if (!this.activity.validateInput(this.activity.rootItem.children.get(12).subTitle, 9, "端口", "请您输入正确的SMTP端口号。")) {
            return false;
        }
        // Only the IMAP service is verified here; on an imapVerified success, onAccountEvent saves
        // both the IMAP and SMTP configs.
        AccountManager.getInstance().verifyImapService(buildImapConfig, true);
        showVerifyProgressDialog();
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAccountEvent(TextEvent textEvent) {
        // Events other than the two verification results and secondary-authentication completion return here.
        if (!textEvent.eventName.equals("imapVerified") && !textEvent.eventName.equals("httpServiceVerified") && !textEvent.eventName.equals("secondaryAuthCompleted")) {
            return;
        }
        // Dismisses the current dialog only if it carries the tag set by showVerifyProgressDialog,
        // so a different dialog stored meanwhile stays open.
        MaterialDialog materialDialog = this.activity.getDialog();
        if (materialDialog != null && "verifyAccountProgressDialog".equals(materialDialog.getTag())) {
            materialDialog.dismiss();
            this.activity.setDialog(null);
        }
        // On IMAP success both configs are rebuilt from the rows, copied onto the account's stored
        // configs and written with their DAOs, then the screen is closed with onBackPressed.
        if (textEvent.eventName.equals("imapVerified")) {
            if (textEvent.success) {
                ImapConfig buildImapConfig = buildImapConfig();
                SmtpConfig buildSmtpConfig = buildSmtpConfig();
                GDAccount account = this.activity.account;
                CommonUtils.copyProperties(buildImapConfig, account.getImapConfig(), true);
                MailApp.getInstance2().daoSession.getImapConfigDao().update(account.getImapConfig());
                CommonUtils.copyProperties(buildSmtpConfig, account.getSmtpConfig(), true);
                MailApp.getInstance2().daoSession.getSmtpConfigDao().update(account.getSmtpConfig());
                this.activity.onBackPressed();
                return;
            }
            // On failure, a non-cancelable error dialog with a single confirm button replaces the
            // activity's dialog slot.
            MaterialDialog.Builder builder = new MaterialDialog.Builder(this.activity);
            builder.cancelable(false);
            builder.content("账户验证失败，请核实您输入的服务器设置是否正确？");
            builder.positiveText("确定");
            this.activity.setDialog(builder.show());
        } else if (textEvent.eventName.equals("httpServiceVerified")) {
            // On HTTP success the new password is also written into the IMAP and SMTP configs, so
            // all three stored passwords end up equal.
            if (textEvent.success) {
                HttpConfig buildHttpConfig = buildHttpConfig();
                GDAccount account2 = this.activity.account;
                CommonUtils.copyProperties(buildHttpConfig, account2.getHttpConfig(), true);
                MailApp.getInstance2().daoSession.getHttpConfigDao().update(account2.getHttpConfig());
                account2.getImapConfig().setPassword(buildHttpConfig.getPassword());
                MailApp.getInstance2().daoSession.getImapConfigDao().update(account2.getImapConfig());
                account2.getSmtpConfig().setPassword(buildHttpConfig.getPassword());
                MailApp.getInstance2().daoSession.getSmtpConfigDao().update(account2.getSmtpConfig());
                this.activity.onBackPressed();
                return;
            }
            MaterialDialog.Builder builder2 = new MaterialDialog.Builder(this.activity);
            builder2.cancelable(false);
            builder2.content("账户验证失败，请核实您输入的密码是否正确？");
            builder2.positiveText("确定");
            this.activity.setDialog(builder2.show());
        } else if (textEvent.eventName.equals("secondaryAuthCompleted")) {
            // After secondary authentication succeeds, the whole submit runs again, revalidating
            // and resending the request. On failure the event data is cast to Exception and its
            // localized message is shown.
            if (textEvent.success) {
                validateAndSubmit();
                return;
            }
            MaterialDialog.Builder builder3 = new MaterialDialog.Builder(this.activity);
            builder3.cancelable(false);
            builder3.content(((Exception) textEvent.data).getLocalizedMessage());
            builder3.positiveText("确定");
            this.activity.setDialog(builder3.show());
        }
    }
}
