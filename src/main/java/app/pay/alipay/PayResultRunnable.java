/*
 * Runnable that maps the result map from Alipay's payV2 onto the order's AliPayCallBack. Its
 * resultStatus is compared against the AliPayResult codes in turn, and exactly one of onSuccess or
 * onFailure is called.
 */
package app.pay.alipay;

import com.sina.mail.pay.alipay.AliPayResult;

import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

/**
 * 支付之后返回的结果
 */
public final class PayResultRunnable implements Runnable {
    public final AliPayOrder controller;

    /**
     * Raw result map from payV2, read only for its "resultStatus" key.
     */
    public final Map result;

    @Override
    public final void run() {
        Intrinsics.checkNotNullParameter(controller, "this$0");
        // Kotlin's Intrinsics checks throw a NullPointerException if the controller or result is
        // null, before any callback runs.
        Intrinsics.checkNotNullExpressionValue(result, "result");

        String resultStatus = (String) result.get("resultStatus");
        // A missing status is reported with the ORDER_PAY_OTHER code and the fixed message "支付失败"
        // (payment failed).
        if (resultStatus == null) {
            controller.getAliPayCallBack().onFailure(AliPayResult.ORDER_PAY_OTHER.getResCode(), "支付失败");
        } else if (Intrinsics.areEqual(resultStatus, AliPayResult.ORDER_PAY_SUCCESS.getResCode())) {
            // Only the success code reaches onSuccess. Each other known code reaches onFailure
            // with the received code and that entry's own message.
            controller.getAliPayCallBack().onSuccess(resultStatus, AliPayResult.ORDER_PAY_SUCCESS.getResMsg());
        } else if (Intrinsics.areEqual(resultStatus, AliPayResult.ORDER_PAY_UNKNOWN1.getResCode())) {
            controller.getAliPayCallBack().onFailure(resultStatus, AliPayResult.ORDER_PAY_UNKNOWN1.getResMsg());
        } else if (Intrinsics.areEqual(resultStatus, AliPayResult.ORDER_PAY_FAILURE.getResCode())) {
            controller.getAliPayCallBack().onFailure(resultStatus, AliPayResult.ORDER_PAY_FAILURE.getResMsg());
        } else if (Intrinsics.areEqual(resultStatus, AliPayResult.ODDER_PAY_REPEAT.getResCode())) {
            controller.getAliPayCallBack().onFailure(resultStatus, AliPayResult.ODDER_PAY_REPEAT.getResMsg());
        } else if (Intrinsics.areEqual(resultStatus, AliPayResult.ORDER_PAY_CANCEL.getResCode())) {
            controller.getAliPayCallBack().onFailure(resultStatus, AliPayResult.ORDER_PAY_CANCEL.getResMsg());
        } else if (Intrinsics.areEqual(resultStatus, AliPayResult.ORDER_PAY_NETWORK_ERROR.getResCode())) {
            controller.getAliPayCallBack().onFailure(resultStatus, AliPayResult.ORDER_PAY_NETWORK_ERROR.getResMsg());
        } else if (Intrinsics.areEqual(resultStatus, AliPayResult.ORDER_PAY_UNKNOWN2.getResCode())) {
            controller.getAliPayCallBack().onFailure(resultStatus, AliPayResult.ORDER_PAY_UNKNOWN2.getResMsg());
        } else {
            // An unrecognised status is reported under ORDER_PAY_OTHER's code and message, not the
            // code actually received.
            controller.getAliPayCallBack().onFailure(AliPayResult.ORDER_PAY_OTHER.getResCode(), AliPayResult.ORDER_PAY_OTHER.getResMsg());
        }
    }

    public PayResultRunnable(AliPayOrder controller, Map result) {
        this.controller = controller;
        this.result = result;
    }
}
