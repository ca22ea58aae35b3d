/*
 * Runnable that sends the order info to Alipay's PayTask.payV2 and passes the returned result map
 * to PayResultRunnable on the activity's UI thread.
 */
package app.pay.alipay;

import android.app.Activity;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

/**
 * 调用支付宝支付的代码
 */
public final class AliPayRunnable implements Runnable {
    public final Activity activity;
    public final AliPayOrder controller;
    public AliPayRunnable(Activity activity, AliPayOrder controller) {
        this.activity = activity;
        this.controller = controller;
    }

    @Override
    public final void run() {
        Intrinsics.checkNotNullParameter(controller, "this$0");
        PayTask alipay = new PayTask(activity);
        // The true argument is passed to payV2 as is. The result map is handed back on the UI
        // thread, so the callbacks may touch views.
        Map<String, String> result = alipay.payV2(controller.getOrderInfo(), true);
        activity.runOnUiThread(new PayResultRunnable(controller, result));
    }
}
