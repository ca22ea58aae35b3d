/*
 * Pairs Alipay result status codes, kept as strings, with Chinese messages, including two negative
 * codes for other errors and an empty page.
 */
package com.sina.mail.pay.alipay

/**
 * Both fields are var, so changing one changes that constant app-wide.
 */
enum class AliPayResult(var resCode: String, var resMsg: String) {
    ORDER_PAY_SUCCESS("9000","订单支付成功"),
    ORDER_PAY_UNKNOWN1("8000","正在处理中，支付结果未知（有可能已经支付成功），请查询商户订单列表中订单的支付状态"),
    ORDER_PAY_FAILURE("4000","订单支付失败"),
    ODDER_PAY_REPEAT("5000","重复请求"),
    ORDER_PAY_CANCEL("6001","用户中途取消"),
    ORDER_PAY_NETWORK_ERROR("6002","网络连接出错"),
    ORDER_PAY_UNKNOWN2("6004","支付结果未知（有可能已经支付成功），请查询商户订单列表中订单的支付状态"),
    ORDER_PAY_OTHER("-10000","其它支付错误"),
    ORDER_PAY_ACTIVITY_EMPTY("-10001","支付异常，页面为空")
}
