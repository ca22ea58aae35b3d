/*
 * Binds a new mail account through a chain of sub-steps that reply by EventBus events. execute
 * turns away an email that already has an account, then registers and calls startAuth. startAuth
 * takes the HTTP config and token path when GDAccount.supportFreeMailAPI holds, and IMAP
 * verification otherwise. onAccountEvent moves the flow on until "emailSignInCompleted" or a
 * failure reaches missionCompleted. On success that method stores the configs, the account, an
 * inbox folder, notification prefs and a signature; in every case it unregisters and posts
 * "bindAccountCompleted".
 */
package account.task;

import com.sina.mail.MailApp;
import com.sina.mail.model.dao.GDAccount;
import com.sina.mail.model.dao.GDFolder;
import com.sina.mail.model.dao.GDSignature;
import com.sina.mail.model.dao.HttpConfig;
import com.sina.mail.model.dao.ImapConfig;
import com.sina.mail.model.dao.SmtpConfig;
import com.sina.mail.model.dvo.SMException;
import com.sina.mail.model.proxy.FolderProxy;

import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.event.TextEvent;
import app.account.AccountActionListener;
import app.account.ContactController;
import app.account.SettingsMenuBuilder;
import app.mail.net.LogicLogger;
import app.mission.Mission;

/**
 * 绑定账号的任务
 * 支持免费邮API的账号走HTTP配置验证和token登录，其他账号先做IMAP验证；登录完成后创建账户及收件夹
 */
public class BindAccountTask extends Mission {

    /**
     * Set just before missionCompleted(false), either by the already-bound check or from the data
     * of a failed sub-step event, and carried in the final event; it stays null on success.
     */
    public Exception error;
    /**
     * When true, startAuth skips HTTP config verification and signs in with the token stored under
     * "freeMailTokenKey". It is only read on the supportFreeMailAPI branch.
     */
    public boolean tokenAuth = false;
    public final ImapConfig imapConfig;
    public final SmtpConfig smtpConfig;
    public final HttpConfig httpConfig;
    /**
     * Set when "imapVerified" succeeds, so a later startAuth call on the IMAP branch does nothing
     * instead of verifying again.
     */
    public boolean imapVerified;
    /**
     * Once true, a re-entered startAuth without a token sends no new HTTP config request.
     */
    public boolean freeMailAuthStarted;// 已开始免费邮登录流程
    /**
     * Lowercased copy used for the duplicate check, for sign-in and as the key that event titles
     * must equal.
     */
    public final String email;

    /**
     * useToken is unboxed into tokenAuth, so a null there throws NullPointerException, as does a
     * null email in toLowerCase. The base Mission receives the email before lowercasing.
     */
    public BindAccountTask(ImapConfig imapConfig, SmtpConfig smtpConfig, HttpConfig httpConfig, String nickname, String email, Boolean useToken) {
        super(true, email);
        this.imapConfig = imapConfig;
        this.smtpConfig = smtpConfig;
        this.httpConfig = httpConfig;
        imapVerified = false;
        freeMailAuthStarted = false;
        // 在这个流程中，email小写化过程，并在后续调用中使用它
        this.email = email.toLowerCase();
        this.tokenAuth = useToken;
    }

    /**
     * Chooses the next step from the flags. Example, HTTP path without token: the first call sends
     * requestHttpConfigAction; "httpServiceVerified" then sets freeMailAuthStarted, so a call
     * after "secondaryAuthCompleted" sends nothing on that branch.
     */
    public final void startAuth() {
        if (GDAccount.supportFreeMailAPI(email)) {
            if (tokenAuth) {
                // 当根据token继续登录的任务执行了startAuth，执行此处逻辑，其他非startAuth进入的登录无法进入此处逻辑
                freeMailAuthStarted = true;
                // The preference key is httpConfig.getEmail(), not the lowercased email field.
                String token = SettingsMenuBuilder.getInstance().getStringPref(httpConfig.getEmail(), "freeMailTokenKey");
                bindWithToken(token);
            } else if (!freeMailAuthStarted){
                // 发起httpService配置验证过程，自动追加登录下一步
                AccountActionListener.getInstance().requestHttpConfigAction(httpConfig, true);
            }
        } else {
            // The verification result returns as an "imapVerified" event handled in
            // onAccountEvent.
            if (!imapVerified)
                AccountActionListener.getInstance().verifyImapService(imapConfig, true);
        }
    }

    /**
     * Reports sign-in for this email; the IMAP path passes a null token. The outcome is expected
     * back as "emailSignInCompleted".
     */
    public final void bindWithToken(String token) {
        AccountActionListener.getInstance().reportUserSignIn(email, token, false);
    }


    @Override
    public boolean execute() {
        // 账号已绑定时直接以失败结束
        if (AccountActionListener.getInstance().getAccountByEmail(email) != null) {
            // The duplicate check runs before super.execute, so an already-bound email fails
            // without starting any sub-step.
            error = SMException.generateException(0, "该账号已绑定", true);
            missionCompleted(false);
            return false;
        }

        if (!super.execute()) {
            return false;
        }
        // Registration comes before startAuth so that replies to the steps it triggers can reach
        // onAccountEvent.
        EventBus.getDefault().register(this);
        startAuth();
        return true;
    }

    @Override
    public void missionCompleted(boolean b) {
        // After the base completion, unregistering stops any further sub-step events from reaching
        // this task.
        super.missionCompleted(b);
        EventBus.getDefault().unregister(this);
        if (b) {
            // 保存配置并创建账户、收件夹和默认设置
            AccountActionListener actionListener = AccountActionListener.getInstance3();
            // The configs are inserted first because the GDAccount constructor below reads each
            // one's getPkey, which greenDAO assigns on insert.
            MailApp.getInstance().daoSession.getImapConfigDao().insert(imapConfig);
            MailApp.getInstance().daoSession.getSmtpConfigDao().insert(smtpConfig);
            MailApp.getInstance().daoSession.getHttpConfigDao().insert(httpConfig);
            Date date = new Date();
            String accountEmail = imapConfig.getEmail();
            // The account's own key is null here and is filled by the insert below; the folder
            // then uses account.getPkey().
            GDAccount account = new GDAccount(null, date, imapConfig.getOperatorName(), accountEmail, null,
                    "发自示例邮箱客户端", accountEmail, imapConfig.getPkey(), smtpConfig.getPkey(),
                    httpConfig.getPkey(), null);
            actionListener.getAccountDao().insert(account);
            GDFolder folder;
            // The inbox kind follows the send protocol: "protocalImap" gives an IMAP folder named
            // "INBOX", anything else a free-mail folder with id 1. Both then get the same fid,
            // display name, path and standard type.
            if (account.getUseProcotolForSend(false).equals("protocalImap")) {
                folder = GDFolder.generateImapFolder(account.getPkey(), "INBOX", account.getRelativePath());
            } else {
                folder = GDFolder.generateFreeMailFolder(account.getPkey(), 1, account.getRelativePath());
            }
            folder.setFid(1);
            folder.setDisplayName("收件夹");
            folder.setPath("INBOX");
            folder.setStandardType("inbox");
            MailApp.getInstance().daoSession.getGDFolderDao().insert(folder);
            SettingsMenuBuilder settings = SettingsMenuBuilder.getInstance();
            // New accounts start with alerts on, limited to INBOX, and both settings are logged
            // under the "PUSH" tag.
            settings.putPref(accountEmail, "alertEnabledKey", Boolean.TRUE);
            LogicLogger.getInstance().logTagged("PUSH",
                    "initialize account PNS setting(" + accountEmail + "): 打开接收推送消息提醒");
            settings.putPref(accountEmail, "newMailNotificationInboxRestrictKey", Boolean.TRUE);
            LogicLogger.getInstance().logTagged("PUSH",
                    "initialize account PNS setting(" + accountEmail + "): 限定INBOX接收推送消息提醒");
            // Notification settings are uploaded only for accounts that support remote
            // notification.
            if (account.supportSinaRemoteNotification()) {
                actionListener.uploadNoticeServiceSetting(account.getEmail());
            }
            // The new account becomes current and is the one expanded in the left menu.
            actionListener.currentAccount = account;
            SettingsMenuBuilder.getInstance().putPref("commonCategory", "LeftMenuExpandAccountEmail", account.getEmail());
            FolderProxy.getByProtocol(account.getUseProcotolForSend(false)).checkFolderState(account, true);
            // Accounts where isSinaEmailAccount holds fetch contacts with 1, plus 2 in the
            // enterprise version, and sync signatures. Other accounts save their stored signature
            // with sid -1, or a default text signature when none exists.
            if (account.isSinaEmailAccount()) {
                ContactController.getInstance().fetchContacts(account, 1);
                if (MailApp.getInstance().isEnterpriseVersion()) {
                    ContactController.getInstance().fetchContacts(account, 2);
                }
                actionListener.syncSignatures(account, true);
            } else if (!account.isSinaEmailAccount()) {
                GDSignature signature = actionListener.getSignatureByAccountAndSid(account.getPkey(), -1L);
                GDSignature savedSignature = signature == null
                        ? new GDSignature(null, -1L, "文字签名",
                        "<p><a target=\"_blank\" href=\"https://mail.example/client/mobile/index.php\">发自示例邮箱客户端</a></p>",
                        account.getPkey()) : signature;
                MailApp.getInstance().daoSession.getGDSignatureDao().save(savedSignature);
            }
            actionListener.refreshAllLoginEmails();
        }
        // Posted for both outcomes, carrying the email, the success flag and any error.
        TextEvent e = new TextEvent("bindAccountCompleted", email, b, error);
        EventBus.getDefault().post(e);
    }

    /* ************************** 子流程完成回调 ***************************/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAccountEvent(TextEvent event) {
        //判断是否是本身的子任务回调
        boolean accept = false;
        // Only events titled with this email and bearing one of these five names are handled.
        // "unFreezeAuthCompleted" is accepted but has no success case below, so only its failure
        // has an effect.
        if (email != null && event != null && email.equals(event.title))
            switch (event.eventName) {
                case "imapVerified":
                case "unFreezeAuthCompleted":
                case "secondaryAuthCompleted":
                case "emailSignInCompleted":
                case "httpServiceVerified":
                    accept = true;
                    break;
            }
        if (!accept) return;

        //处理子流程结果
        if (event.success) {
            switch (event.eventName) {
                case "imapVerified":
                    imapVerified = true;
                    bindWithToken(null);
                    break;
                case "emailSignInCompleted":
                    missionCompleted(true);
                    break;
                case "secondaryAuthCompleted":
                    startAuth();
                    break;
                case "httpServiceVerified":
                    freeMailAuthStarted = true;
                    // event.title equals the lowercased email here, because of the filter above.
                    String token = SettingsMenuBuilder.getInstance().getStringPref(event.title, "freeMailTokenKey");
                    bindWithToken(token);
                    break;
            }
        } else {
            // Any accepted sub-step that fails ends the whole binding, with the event data cast to
            // Exception as the error.
            error = (Exception) event.data;
            missionCompleted(false);
        }
    }
}
