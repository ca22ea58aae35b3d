/*
 * Starts account-related HTTP tasks and turns their outcomes into ShareResponse events on the
 * default EventBus. The request methods build a TaskKey from a category and an email or account
 * key, wrap it in a task that gets this proxy as its callback, and hand it to the inherited
 * startTransaction. When a task ends, onATComplete or onATFault first runs the superclass
 * handling, then switches on the key's category. It then posts an event whose name subscribers
 * match, carrying the result or the exception and a success flag. A category without a case posts
 * nothing.
 */
package com.sina.mail.model.proxy;

import org.greenrobot.eventbus.EventBus;

import android.text.TextUtils;

import com.sina.mail.controller.login.QRCodeTokenInfo;
import com.sina.mail.core.MailAccount;
import app.task.BaseTask;
import app.task.TaskKey;
import com.sina.mail.fmcore.FMAccount;
import com.sina.mail.model.asyncTransaction.http.DeviceManagerListAt;
import com.sina.mail.model.asyncTransaction.http.QRCodeVerifyConfirmFMAT;
import com.sina.mail.model.asyncTransaction.http.RemoveDeviceAt;
import com.sina.mail.model.asyncTransaction.http.RequestThirdAuthConnectFMAT;
import com.sina.mail.model.asyncTransaction.http.ShutdownRequestSMSCodeAt;
import com.sina.mail.model.asyncTransaction.http.TokenFMAT;
import com.sina.mail.model.dvo.gson.SinaDeviceInfo;
import com.sina.mail.model.dvo.gson.SecondaryAuthUrlResp;

import app.account.AccountManager;
import app.event.ShareResponse;

/**
 * <p>AccountServiceProxy 为account相关的三方服务提供接口及异步事物管理等功能，作为命令执行获取三方结果的方式。</p>
 */
public final class AccountServiceProxy extends AccountProxy {

    /**
     * The singleton lives in the inherited accountService field.
     */
    public synchronized static AccountServiceProxy getInstance(){
        // The check and the assignment both run under the class lock, because the method is
        // synchronized, so concurrent first calls create only one instance.
        if(accountService == null){
            accountService = new AccountServiceProxy();
        }
        return accountService;
    }

    /**
     * The email is both the key's feature and the lookup for the AccountManager account handed to
     * TokenFMAT. On completion, the event uses the email the task reports rather than the key's
     * feature.
     */
    public  void requestToken(MailAccount mailAccount) {
        //获指定邮箱的 token
        TaskKey identifier = new TaskKey("getTokenByAccount", mailAccount.getEmail());
        BaseTask at = new TokenFMAT(identifier, AccountManager.getInstance().getAccountByEmail(mailAccount.getEmail()), this);
        startTransaction(at);
    }
    /**
     * 请求关闭帐号所需的短信验证码
     */
    public void requestShutdownSMSCode(FMAccount mFreeMail,String smsUuid ,String phoneNum) {
        // The key's feature is the email, which the completion and fault cases read back as the
        // account key of the posted events.
        TaskKey identifier = new TaskKey("shutdownRequestSMSCode", mFreeMail.getEmail());
        // The argument order matters: the SMS uuid and the phone number come before the account,
        // the key and the callback.
        BaseTask at = new ShutdownRequestSMSCodeAt(smsUuid,phoneNum,AccountManager.getInstance().getAccountByEmail(mFreeMail.getEmail()), identifier, this);
        startTransaction(at);
    }


    /**
     * 第三方平台关联帐号
     *
     * @param accountKey 帐号标识
     */
    public void requestThirdConnect(int appId, final String authToken, String accountKey) {
        // An empty invite code is passed, so both entry points share one path and one key
        // category.
        requestThirdConnectWithParams(appId, authToken, accountKey, "");
    }

    /**
     * With a null or empty accountKey no lookup happens and the task gets a null account; the same
     * happens when the found account is not an FMAccount. For example,
     * requestThirdConnectWithParams(appId, token, "", "") builds a key with feature "" and a task
     * with no account.
     */
    public void requestThirdConnectWithParams(int appId, String authToken, String accountKey, String invite_code) {

        MailAccount mailAccount=null;
        if (!TextUtils.isEmpty(accountKey)) {
            mailAccount = AccountProxy.findAccount(accountKey, false);
        }
        FMAccount account = null;
        if (mailAccount instanceof FMAccount) {
            account = (FMAccount)mailAccount;
        }
        // The platform is fixed, and both the completion and the fault events use the name
        // requestThirdConnectWeibo.
        String platformName = "weibo";
        // The key keeps accountKey as given, even when it is empty, so the events carry it back
        // unchanged.
        TaskKey identifier = new TaskKey("requestThirdConnect", accountKey);
        // The found account is not passed directly. The task gets the AccountManager account for
        // that account's email instead.
        BaseTask at = new RequestThirdAuthConnectFMAT(accountKey, platformName, authToken, appId, invite_code, identifier,
                account == null ? null : AccountManager.getInstance().getAccountByEmail(account.getEmail()), this);
        startTransaction(at);
    }

    @SuppressWarnings({"unchecked"})
    @Override
    public void onATComplete(BaseTask response) {
        // The superclass handling runs before any event is posted.
        super.onATComplete(response);
        TaskKey identifier = response.identifier;
        // Each case reads the key's feature as the event's account key, with two exceptions.
        // getTokenByAccount uses the task's email, and requestAccountSetting puts the feature in
        // that slot with a different payload.
        switch (identifier.category) {
            case "getTokenByAccount":{
                TokenFMAT at = (TokenFMAT)response;
                String email = at.getEmail();
                Object tokenD = at.getResult();
                // The token result is posted under the name getTokenAlone, not under the category
                // name.
                EventBus.getDefault().post(new ShareResponse(tokenD,"getTokenAlone",email, true));
                break;
            }
            case "requestThirdConnect":{
                String accountkey = identifier.getFeature();
                Object platformAccessToken = response.getResult();
                EventBus.getDefault().post(new ShareResponse(platformAccessToken,"requestThirdConnectWeibo",accountkey, true));
                break;
            }
            case "shutdownVerifySMSCode": {
                String accountkey = identifier.getFeature();
                Object body = response.getResult();
                EventBus.getDefault().post(new ShareResponse(body,"requestShutdownVerifySMSCode",accountkey ,true));
                break;
            }
            case "shutdownRequestSMSCode": {
                String accountkey = identifier.getFeature();
                Object body = response.getResult();
                EventBus.getDefault().post(new ShareResponse(body,"requestShutdownRequestSMSCode",accountkey ,true));
                break;
            }
            case "shutdownCheckSetPhone":{
                String accountKey = identifier.getFeature();
                Object body = response.getResult();
                EventBus.getDefault().post(new ShareResponse(body,"requestShutdownCheckSetPhone", accountKey, true));
                break;
            }
            case "shutdownAccountByPhone": {
                String accountKey = identifier.getFeature();
                Object accountShutdown = response.getResult();
                EventBus.getDefault().post(new ShareResponse(accountShutdown,"requestShutdownAccountByPhone", accountKey, true));
                break;
            }
            case "shutdownAccount":{
                String accountKey = identifier.getFeature();
                // No result is carried, so the event with a true flag is itself the success
                // signal.
                EventBus.getDefault().post(new ShareResponse(null,"requestShutdownAccount", accountKey, true));
                break;
            }
            case "getDeviceList": {
                // A result of any other type, including null, ends the case silently, and no
                // requestDevicesList success event is posted.
                if (response.getResult() instanceof SinaDeviceInfo) {
                    // The task is cast to DeviceManagerListAt, and its device id is written into
                    // the result before posting, so the posted list carries the current device id.
                    String deviceId = ((DeviceManagerListAt)response).getDeviceId();
                    ((SinaDeviceInfo)response.getResult()).setCurrentDeviceId(deviceId);
                    String accountkey = identifier.getFeature();
                    Object devices = response.getResult();
                    EventBus.getDefault().post(new ShareResponse(devices,"requestDevicesList",accountkey, true));
                }
                break;
            }
            // The payload is the removed device id read from the task, not the task result.
            case "removeDevice":{
                //移除设备
                String authKey = ((RemoveDeviceAt)response).getRemoveDeviceId();
                String accountKey = identifier.getFeature();
                EventBus.getDefault().post(new ShareResponse(authKey,"requestRemoveDevice", accountKey, true));
                break;
            }
            case "QRCodeVerifyConfirm": {
                String accountkey = identifier.getFeature();
                // Success carries an empty string. The fault case posts a QRCodeTokenInfo under
                // the same event name.
                EventBus.getDefault().post(new ShareResponse("","requestQRCodeConfirmComplete",accountkey, true));
                break;
            }
            case "unfreezeVerifyPhone": {
                String accountkey = identifier.getFeature();
                Object result = response.getResult();
                EventBus.getDefault().post(new ShareResponse(result,"requestUnfreezeVerifyPhone",accountkey, true));
                break;
            }
            case "requestTempTokenUnLogin": {
                String accountkey = identifier.getFeature();
                Object result = response.getResult();
                EventBus.getDefault().post(new ShareResponse(result,"requestPaymentAndToken",accountkey, true));
                break;
            }
            case "unfreezeActive": {
                String accountkey = identifier.getFeature();
                EventBus.getDefault().post(new ShareResponse(null,"requestUnfreezeActiveAccount",accountkey, true));
                break;
            }
            case "requestAccountSetting": {
                String feature = identifier.getFeature();
                // The payload is the task account's name, or null when the task has no account,
                // while the key's feature fills the account key slot.
                String accountKey = (response.getAccount() != null ? response.getAccount().getAccountName() : null);
                EventBus.getDefault().post(new ShareResponse(accountKey,"refreshAccountSetting",feature, true));
                break;
            }
            case "requestSecondaryAuth": {
                String key = identifier.getFeature();
                // The cast assumes a SecondaryAuthUrlResp result. A null result throws here before anything is
                // published.
                String url = ((SecondaryAuthUrlResp)response.getResult()).getUrl();
                EventBus.getDefault().post(new ShareResponse(url, "secondaryAuth",key, true));
                break;
            }
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public boolean onATFault(BaseTask response, Exception exception) {

        // When the superclass reports the fault as handled, no event is posted and true is
        // returned.
        if(super.onATFault(response, exception)){
            return true;
        }

        TaskKey identifier = response.identifier;
        // Fault events carry the exception as payload and a false flag, under the same names as
        // the completion events. getTokenByAccount and requestAccountSetting have no case here, so
        // their failures post nothing.
        switch (identifier.category) {

            case "shutdownVerifySMSCode": {
                //解绑邮箱 - 手机验证
                String accountkey = identifier.getFeature();
                EventBus.getDefault().post(new ShareResponse(exception,"requestShutdownVerifySMSCode",accountkey ,false));
                break;
            }
            case "shutdownRequestSMSCode": {
                //解绑邮箱 - 获取验证码
                String accountkey = identifier.getFeature();
                EventBus.getDefault().post(new ShareResponse(exception,"requestShutdownRequestSMSCode",accountkey, false));
                break;
            }
            case "shutdownCheckSetPhone": {
                String accountkey = identifier.getFeature();
                EventBus.getDefault().post(new ShareResponse(exception,"requestShutdownCheckSetPhone", accountkey, false));
                break;
            }
            case "shutdownAccountByPhone": {
                //通过手机解绑邮箱
                String accountkey = identifier.getFeature();
                EventBus.getDefault().post(new ShareResponse(exception,"requestShutdownAccountByPhone",accountkey, false));
                break;
            }
            case "shutdownAccount": {
                String accountkey = identifier.getFeature();
                EventBus.getDefault().post(new ShareResponse(exception,"requestShutdownAccount", accountkey, false));
                break;
            }
            case "getDeviceList": {
                //设备列表
                String accountkey = identifier.getFeature();
                EventBus.getDefault().post(new ShareResponse(exception,"requestDevicesList", accountkey, false));
                break;
            }
            case "requestThirdConnect": {
                String accountkey = identifier.getFeature();
                EventBus.getDefault().post(new ShareResponse(exception,"requestThirdConnectWeibo", accountkey, false));
                break;
            }
            case "removeDevice":{
                String accountKey = identifier.getFeature();
                EventBus.getDefault().post(new ShareResponse(exception,"requestRemoveDevice", accountKey, false));
                break;
            }
            case "QRCodeVerifyConfirm": {
                // The task's url and the exception are bundled together, so subscribers of
                // requestQRCodeConfirmComplete get both on failure.
                String token = ((QRCodeVerifyConfirmFMAT)response).getUrl();
                QRCodeTokenInfo qrCodeTokenInfo = new QRCodeTokenInfo(token, exception);
                String accountkey = identifier.getFeature();
                EventBus.getDefault().post(new ShareResponse(qrCodeTokenInfo,"requestQRCodeConfirmComplete",accountkey, false));
                break;
            }
            case "unfreezeVerifyPhone": {
                //通过手机解冻账号
                String accountkey = identifier.getFeature();
                EventBus.getDefault().post(new ShareResponse(exception,"requestUnfreezeVerifyPhone", accountkey, false));
                break;
            }
            case "requestTempTokenUnLogin": {
                String accountkey = identifier.getFeature();
                EventBus.getDefault().post(new ShareResponse(exception,"requestPaymentAndToken", accountkey, false));
                break;
            }
            case "unfreezeActive": {
                //通过激活解冻账号
                String accountkey = identifier.getFeature();
                EventBus.getDefault().post(new ShareResponse(exception,"requestUnfreezeActiveAccount", accountkey, false));
                break;
            }
            case "requestSecondaryAuth": {
                //发起二次规则验证
                String key = identifier.getFeature();
                EventBus.getDefault().post(new ShareResponse(exception,"secondaryAuth",key, false));
                break;
            }
        }
        // True is returned for every category once the superclass declined, including categories
        // without a case.
        return true;
    }
}
