/*
 * Runnable that, when run, tells the WxPayRequest's failure callback that sending the request
 * failed. It always uses the fixed code "-10002".
 */
package app.pay.wxpay;

import kotlin.jvm.internal.Intrinsics;

/**
 * 发送请求失败
 */
public final class PayFailureRunnable implements Runnable {
    public final WxPayRequest controller;

    @Override
    public final void run() {
        Intrinsics.checkNotNullParameter(controller, "this$0");
        controller.getFailureCallBack().onFailure("-10002", "发送请求失败");
    }

    public PayFailureRunnable(WxPayRequest controller) {
        this.controller = controller;
    }
}
