/*
 * Starts account-related HTTP tasks and turns each task's success or failure into a TextEvent
 * posted on the default EventBus. Each request method builds a TaskKey and passes the task to
 * execute2 with this object as its callback. The key's category picks the branch in onATComplete
 * or onATFault. Its feature, usually the account email, goes out with the event so subscribers can
 * tell accounts apart. Both callbacks defer to the superclass first. Successes post true with a
 * payload, and failures post false with the exception.
 */
package app.account;

import android.text.TextUtils;

import com.sina.mail.model.asyncTransaction.http.CheckServiceFMAT;
import com.sina.mail.model.asyncTransaction.http.DeviceManagerListAt;
import com.sina.mail.model.asyncTransaction.http.GetAccountSettingFMAT;
import com.sina.mail.model.asyncTransaction.http.RemoveDeviceAt;
import com.sina.mail.model.asyncTransaction.http.RequestThirdAuthConnectFMAT;
import com.sina.mail.model.asyncTransaction.http.ShutdownRequestSMSCodeAt;
import com.sina.mail.model.asyncTransaction.http.ShutdownVerifySMSCodeAt;
import com.sina.mail.model.asyncTransaction.http.TokenFMAT;
import com.sina.mail.model.dao.GDAccount;
import com.sina.mail.model.dao.HttpConfig;
import com.sina.mail.model.dvo.gson.FMToken;
import com.sina.mail.model.dvo.gson.SinaDeviceInfo;
import com.sina.mail.model.dvo.gson.SecondaryAuthUrlResp;

import org.greenrobot.eventbus.EventBus;

import app.event.TextEvent;
import app.task.BaseTask;
import app.task.TaskKey;

public class AccountActionListener extends AccountManager {
	
	/**
	 * Lazily creates the instance under the class lock, using the instance field inherited rather
	 * than declared here, and returns it cast to this type.
	 */
	public static synchronized AccountActionListener getInstance3() {
		if(instance == null)
			instance = new AccountActionListener();
		return (AccountActionListener) instance;
	}

	@Override
	public void requestAccountAction(String code, String email) {
		// Delegates with isnew fixed at -1 and an empty user id, so both entry points build the
		// same task.
		requestAccountFlag(code, email, -1, "");
	}
	@Override
	public void requestAccountFlag(String code, String email, int isnew, String userid) {
		// An empty or null email skips the lookup and hands the task a null account, so the task
		// must cope without one.
		GDAccount a = TextUtils.isEmpty(email) ? null : AccountManager.getInstance().getAccountByEmail(email);
		// The category must match the "requestThirdConnect" case in both callbacks. The email
		// becomes the feature posted with the resulting event.
		TaskKey ti = new TaskKey("requestThirdConnect", email);
		// The second argument is always the fixed string "weibo", so this path only ever requests
		// that one connection type.
		execute2(new RequestThirdAuthConnectFMAT(email, "weibo", code, isnew, userid, ti, a, this));
	}

	@Override
	public void requestHttpConfigAction(HttpConfig hc, boolean verifyOnly) {
		// hc must be non-null, because its email is read here and read again from the task's
		// httpConfig in both callbacks.
		TaskKey ti = new TaskKey("verifyHttpService", hc.getEmail());
		execute2(new CheckServiceFMAT(ti, hc, this, verifyOnly));
	}

	public void requestShutdownSmsCode(GDAccount account,String type,String phoneNumber){
		// The account must be non-null, since its email keys the task and is what subscribers
		// receive as the feature.
		TaskKey ti = new TaskKey("shutdownRequestSMSCode", account.getEmail());
		execute2(new ShutdownRequestSMSCodeAt(type,phoneNumber,account,ti,this));
	}

	public void requestShutdownVerifySmsCode(GDAccount account, String type, String code, String phoneNumber){
		TaskKey ti = new TaskKey("shutdownVerifySMSCode", account.getEmail());
		execute2(new ShutdownVerifySMSCodeAt(type,code, phoneNumber,account,ti,this));
	}

	@Override
	public void onATComplete(BaseTask task) {
		// The superclass handles the task before any event is posted, so anything it records is in
		// place when subscribers run.
		super.onATComplete(task);
		TaskKey info = task.identifier;
		switch (info.category) {
		case "verifyHttpService":
			CheckServiceFMAT st = (CheckServiceFMAT) task;
			String email = st.httpConfig.getEmail();
			// Cast to FMToken with no null check: the access token and expiry below are read
			// straight from it.
			FMToken result = st.getResult();
			SettingsMenuBuilder.getInstance().putPref(email, "freeMailTokenKey", result.getAccessToken());
			// Stores an absolute expiry in seconds, not the relative lifetime. For example, a
			// current time of 1,700,000,000,000 ms and an expiresIn of 3600 are stored as
			// 1,700,003,600.
			SettingsMenuBuilder.getInstance().putPref(email, "freeMailTokenExpiredTimeKey", System.currentTimeMillis() / 1000 + result.getExpiresIn());
			// Posted only after both preferences are written, so a subscriber reading the token
			// finds it already saved. The payload is the config, not the token.
			TextEvent e3 = new TextEvent("httpServiceVerified", email, true, st.httpConfig);
			EventBus.getDefault().post(e3);
			break;
		case "requestThirdConnect":
			TextEvent e1 = new TextEvent("requestThirdConnectWeibo", info.getFeature(), true, task.getResult());
			EventBus.getDefault().post(e1);
			break;
		case "requestSecondaryAuth":
			// The result must be a SecondaryAuthUrlResp, and only its URL is sent.
			TextEvent e6 = new TextEvent("secondaryAuth", task.identifier.getFeature(), true, ((SecondaryAuthUrlResp) task.getResult()).getUrl());
			EventBus.getDefault().post(e6);
			break;
		case "requestAccountSetting":
			// The payload is the task's account id rather than its result, so subscribers must
			// reload the settings themselves.
			TextEvent e7 = new TextEvent("refreshAccountSetting", task.identifier.getFeature(), true, task.getAccountId());
			EventBus.getDefault().post(e7);
			break;
		case "getTokenByAccount":
			TokenFMAT st2 = (TokenFMAT) task;
			// The feature comes from the task's own email, not from the TaskKey, which the request
			// method sets to the same value.
			TextEvent e4 = new TextEvent("getTokenAlone", st2.getEmail(), true, st2.getResult());
			EventBus.getDefault().post(e4);
			break;
		case "updateSetting":
			// Success carries an empty string as payload. Only the flag matters to subscribers.
			TextEvent e5 = new TextEvent("updateSetting", task.identifier.getFeature(), true, "");
			EventBus.getDefault().post(e5);
			break;
		case "getDeviceList":
			// Any other result type falls through with no event at all, so subscribers get neither
			// success nor failure for it.
			if(task.getResult() instanceof SinaDeviceInfo){
				DeviceManagerListAt deviceManagerListAt = (DeviceManagerListAt) task;
				SinaDeviceInfo sinaDeviceInfo =(SinaDeviceInfo) task.getResult();
				// Marks the current device on the result before posting, so the subscriber
				// receives the list with the current id already filled in.
				sinaDeviceInfo.setCurrentDeviceId(deviceManagerListAt.getDeviceId());
				TextEvent e9 = new TextEvent("requestDevicesList", info.getFeature(), true,task.getResult());
				EventBus.getDefault().post(e9);
			}
			break;
		case "removeDevice":
			RemoveDeviceAt removeDeviceAt = (RemoveDeviceAt) task;
			// The payload is the id of the removed device taken from the task, not the server
			// result.
			TextEvent e10 = new TextEvent("requestRemoveDevice", info.getFeature(), true, removeDeviceAt.getRemoveDeviceId());
			EventBus.getDefault().post(e10);
			break;
			/**
			 * 获取免费服务支付链接
			 */
		case "requestTempTokenUnLogin":
			TextEvent e12 = new TextEvent("requestPaymentAndToken", info.getFeature(), true, task.getResult());
			EventBus.getDefault().post(e12);
			break;
		case "unfreezeActive":
			// No payload on success. The failure branch sends the exception instead.
			TextEvent e13 = new TextEvent("requestUnfreezeActiveAccount", info.getFeature(), true,null);
			EventBus.getDefault().post(e13);
			break;
		case "shutdownCheckSetPhone":
			TextEvent e20 = new TextEvent("requestShutdownCheckSetPhone", info.getFeature(), true,task.getResult());
			EventBus.getDefault().post(e20);
			break;
		case "shutdownAccountByPhone":
			TextEvent e21 = new TextEvent("requestShutdownAccountByPhone", info.getFeature(), true,task.getResult());
			EventBus.getDefault().post(e21);
			break;
		case "shutdownAccount":
			TextEvent e22 = new TextEvent("requestShutdownAccount", info.getFeature(), true,null);
			EventBus.getDefault().post(e22);
			break;
		case "shutdownRequestSMSCode":
			TextEvent e23 = new TextEvent("requestShutdownRequestSMSCode", info.getFeature(), true,task.getResult());
			EventBus.getDefault().post(e23);
			break;
		case "shutdownVerifySMSCode":
			TextEvent e24 = new TextEvent("requestShutdownVerifySMSCode", info.getFeature(), true,task.getResult());
			EventBus.getDefault().post(e24);
			break;
		case "unfreezeVerifyPhone":
			TextEvent e25 = new TextEvent("requestUnfreezeVerifyPhone", info.getFeature(), true,task.getResult());
			EventBus.getDefault().post(e25);
			break;
			/**
			 * 二维码登录
			 */
		case "QRCodeVerifyConfirm":
			TextEvent e26 = new TextEvent("requestQRCodeConfirmComplete", info.getFeature(), true, "");
			EventBus.getDefault().post(e26);
			break;
		}
	}
	
	@Override
	public boolean onATFault(BaseTask task, Exception e) {
		// When the superclass handles the fault, it returns true at once and no failure event is
		// posted.
		if(super.onATFault(task, e))
			return true;
		TaskKey info = task.identifier;
		// "requestAccountSetting" and "getTokenByAccount" have no case here. Their failures reach
		// subscribers only if the superclass handles them.
		switch (info.category) {
		case "verifyHttpService":
			CheckServiceFMAT st = (CheckServiceFMAT) task;
			// The key here is the config's email rather than the TaskKey feature, which is the
			// same value as set in requestHttpConfigAction.
			TextEvent e3 = new TextEvent("httpServiceVerified", st.httpConfig.getEmail(), false, e);
			EventBus.getDefault().post(e3);
			break;
		case "requestThirdConnect":
			TextEvent e5 = new TextEvent("requestThirdConnectWeibo", info.getFeature(), false, e);
			EventBus.getDefault().post(e5);
			break;
		case "requestSecondaryAuth":
			TextEvent e6 = new TextEvent("secondaryAuth", info.getFeature(), false, e);
			EventBus.getDefault().post(e6);
			break;
		case "updateSetting":
			TextEvent e8 = new TextEvent("updateSetting", info.getFeature(), false, e);
			EventBus.getDefault().post(e8);
			break;
		case "unfreezeActive":
			TextEvent e9 = new TextEvent("requestUnfreezeActiveAccount", info.getFeature(), false,e);
			EventBus.getDefault().post(e9);
			break;
		case "shutdownCheckSetPhone":
			TextEvent e20 = new TextEvent("requestShutdownCheckSetPhone", info.getFeature(), false,e);
			EventBus.getDefault().post(e20);
			break;
		case "shutdownAccountByPhone":
			TextEvent e21 = new TextEvent("requestShutdownAccountByPhone", info.getFeature(), false,e);
			EventBus.getDefault().post(e21);
			break;
		case "shutdownAccount":
			TextEvent e22 = new TextEvent("requestShutdownAccount", info.getFeature(), false,e);
			EventBus.getDefault().post(e22);
			break;
		case "shutdownRequestSMSCode":
			TextEvent e23 = new TextEvent("requestShutdownRequestSMSCode", info.getFeature(), false,e);
			EventBus.getDefault().post(e23);
			break;
		case "shutdownVerifySMSCode":
			TextEvent e24 = new TextEvent("requestShutdownVerifySMSCode", info.getFeature(), false,e);
			EventBus.getDefault().post(e24);
			break;
		case "unfreezeVerifyPhone":
			TextEvent e25 = new TextEvent("requestUnfreezeVerifyPhone", info.getFeature(), false,e);
			EventBus.getDefault().post(e25);
			break;
		case "getDeviceList":
			TextEvent e10 = new TextEvent("requestDevicesList", info.getFeature(), false,e);
			EventBus.getDefault().post(e10);
			break;
		case "removeDevice":
			TextEvent e12 = new TextEvent("requestRemoveDevice", info.getFeature(), false,e);
			EventBus.getDefault().post(e12);
			break;
		/**
		 * 获取免费服务支付链接
		 */
		case "requestTempTokenUnLogin":
			TextEvent e11 = new TextEvent("requestPaymentAndToken", info.getFeature(), false, e);
			EventBus.getDefault().post(e11);
			break;
		case "QRCodeVerifyConfirm":
			TextEvent e26 = new TextEvent("requestQRCodeConfirmComplete", info.getFeature(), false, e);
			EventBus.getDefault().post(e26);
			break;
		}
		// Returns true for every category, including ones with no case, so the fault always counts
		// as handled here.
		return true;
	}
	


	/********************************************************
	 * 
	 *  Request account related infos
	 * 
	 ********************************************************/
	@Override
	public void requestAccountSync(GDAccount a, boolean refreshGlobal) {
		// The account email is the feature of the "refreshAccountSetting" event, whose payload is
		// the account id.
		TaskKey asyncTaskInfo = new TaskKey("requestAccountSetting", a.getEmail());
		execute2(new GetAccountSettingFMAT(asyncTaskInfo, a, refreshGlobal, this, true));
	}

	// for getting token by account
	@Override
	public void requestAccountDetail(GDAccount a) {
		// Completion posts "getTokenAlone" with the token result. There is no fault case, so
		// failures post no event from this class.
		TaskKey ti = new TaskKey("getTokenByAccount", a.getEmail());
		execute2(new TokenFMAT(ti, a, this));
	}

}
