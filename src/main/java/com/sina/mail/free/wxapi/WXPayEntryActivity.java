/*
 * Handles WeChat payment results. onCreate and onNewIntent pass the incoming intent to the WeChat
 * API, which calls onResp; onResp stores the response and finishes the activity. onDestroy then
 * posts the outcome on the EventBus: for response type 5 it posts true with the response, and for
 * any other type it posts false and shows a failure toast. The stored response is cleared
 * afterwards, so each response is reported at most once.
 */
package com.sina.mail.free.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.sina.mail.free.R;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.weixin.view.WXCallbackActivity;

import app.event.StringEvent;
import app.mail.net.LogicLogger;

import org.greenrobot.eventbus.EventBus;

public class WXPayEntryActivity extends WXCallbackActivity implements IWXAPIEventHandler {

	public IWXAPI wxApi;
	public BaseResp baseResp;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wx_pay_result);

		// The API object is created before handleIntent and is reused by onNewIntent, so onCreate
		// must run first.
		wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");

		wxApi.handleIntent(this.getIntent(), this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// If onResp was never called, nothing is posted or logged.
		if (baseResp != null) {
			if (baseResp.getType() == 5) {
				EventBus.getDefault().post(new StringEvent("requestPayResultWx", true, baseResp));
			} else {
				EventBus.getDefault().post(new StringEvent("requestPayResultWx", false, null));
				Toast.makeText(WXPayEntryActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
			}

			LogicLogger.getInstance().logTagged("PayActivity", "weixinResult onResp - >baseResp.getType():" + baseResp.getType());
		}
		baseResp = null;
	}

	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replaces the stored intent so getIntent() returns the latest delivery.
		setIntent(intent);
		wxApi.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq baseReq) {

	}

	@Override
	public void onResp(BaseResp baseResp) {
		this.baseResp = baseResp;
		finish();
	}
}
