/*
 * Fetches server-side account settings and stores them. The nickname and main text signature go
 * into the local database. The upload, download, pay, member, purchase, bill and VIP center links,
 * the experience-card flag and the service flags go into per-address preferences. resume() queues
 * the request on the shared executor, and afterResponseSuccess does the storing.
 */
package com.sina.mail.model.asyncTransaction.http;

import com.sina.mail.MailApp;
import com.sina.mail.model.dao.GDAccount;
import com.sina.mail.model.dao.GDSignature;
import com.sina.mail.model.dvo.gson.FMAccountSetting;
import com.sina.mail.model.dvo.gson.FreeMailResponse;

import app.task.CancelableOperation;
import app.task.TaskCallback;
import app.task.TaskKey;
import app.task.TaskManager;
import app.account.AccountActionListener;
import app.account.AccountManager;
import app.account.SettingsMenuBuilder;
import app.push.request.FreeMailRequest;
import app.mail.net.FreeMailService;

import retrofit2.Response;

public class GetAccountSettingFMAT extends FreeMailRequest<FMAccountSetting> {
    /**
     * When true, the key of the synced signature is also stored as the account's main signature
     * preference.
     */
    private boolean syncMainSignature;

    public GetAccountSettingFMAT(TaskKey key, GDAccount account, boolean syncMainSignature, TaskCallback taskCallback, boolean canBeHold) {
        super(key, account, taskCallback, 1, canBeHold, true);
        this.syncMainSignature = syncMainSignature;
    }

    @Override
    public void afterResponseSuccess(Object response) {
        FMAccountSetting fmAccountSetting = (FMAccountSetting) response;
        String nickname = fmAccountSetting.getNickname();
        String content = fmAccountSetting.getSignature();
        AccountManager accountManager = AccountActionListener.getInstance3();
        Long accountId = getAccountId();
        // The account is looked up through the account manager, not the DAO, before the branch
        // below.
        GDAccount gdAccount = accountManager.getAccountById(accountId);
        // A MailCore account has no row here: its nickname and signature are MailCore's, its links
        // and services are kept under its address below.
        if (gdAccount == null) {
            gdAccount = new GDAccount();
            gdAccount.setEmail(account.getAccountName());
        } else {
            gdAccount.setNickname(nickname);
            MailApp.getInstance2().daoSession.getGDAccountDao().update(gdAccount);
            // The signature with sid -1 holds the server text: it is created with a fixed title if
            // absent, and otherwise only its content is replaced.
            GDSignature signature = accountManager.getSignatureByAccountAndSid(getAccountId(), -1L);
            if (signature == null) {
                signature = new GDSignature(null, -1L, "文字签名", content, accountId);
            } else {
                signature.setContent(content);
            }

            // The save happens before the main-signature step because getPKey below needs the row
            // key it assigns.
            MailApp.getInstance2().daoSession.getGDSignatureDao().save(signature);

            if (syncMainSignature) {
                long mainSignatureId = signature.getPKey();
                SettingsMenuBuilder.getInstance().putPref(gdAccount.getEmail(), "main_signature", mainSignatureId);
            }
        }

        String uploadLink = fmAccountSetting.getUploadLink();
        if (!uploadLink.startsWith("https://"))
            uploadLink = "https://" + uploadLink;
        SettingsMenuBuilder.getInstance().putPref(gdAccount.getEmail(), "requestAccountUploadLink", uploadLink);

        String downloadLink = fmAccountSetting.getDownloadLink();
        if (!downloadLink.startsWith("https://"))
            downloadLink = "https://" + downloadLink;
        SettingsMenuBuilder.getInstance().putPref(gdAccount.getEmail(), "requestAccountDownloadLink", downloadLink);

        String payLink = fmAccountSetting.getPayLink();
        // The pay, member, purchase and bill links are stored exactly as received, without the
        // prefix step.
        SettingsMenuBuilder.getInstance().putPref(gdAccount.getEmail(), "rquestAccountPayLink", payLink);

        String memberLink = fmAccountSetting.getMemberLink();
        SettingsMenuBuilder.getInstance().putPref(gdAccount.getEmail(), "requestAccountMemberLink", memberLink);

        String purchaseLink = fmAccountSetting.getPurchaseLink();
        SettingsMenuBuilder.getInstance().putPref(gdAccount.getEmail(), "requestAccountPurchaseLink", purchaseLink);

        String billLink = fmAccountSetting.getBillLink();
        SettingsMenuBuilder.getInstance().putPref(gdAccount.getEmail(), "requestAccountBillLink", billLink);

        accountManager.setExperienceCardShown(gdAccount.getEmail(), fmAccountSetting.isfPlusExperience());

        SettingsMenuBuilder.getInstance().putPref(gdAccount.getEmail(), "vipCenterLink", fmAccountSetting.getVipCenterLink());

        // Service flags are keyed by the address too, so a transient account created above still
        // gets its flags saved.
        accountManager.saveServiceFlags(fmAccountSetting.getServices(), gdAccount.getEmail());
    }

    @Override
    public void resume() {
        super.resume();
        operation = new CancelableOperation() {
            @Override
            public void run() {
                try {
                    String accessToken = freeMailToken().getAccessToken();
                    Response<FreeMailResponse<FMAccountSetting>> apiCall = FreeMailService.getInstance().getFreeMailApi().requestAccountSetting(accessToken).execute();
                    doReport(apiCall);
                } catch (Exception e) {
                    errorHandler(e);
                }
            }
        };
        TaskManager.getInstance().executor.execute(operation);
    }
}
