/*
 * Immutable set of WeChat Pay order fields, with structural equality from the data class.
 */
package app.pay.wxpay

data class WxOrderModel(

    val appId: String,

    /**
     * 商户号
     */
    val partnerid: String,

    val prepayid: String,

    val packageValue: String,

    val noncestr: String,

    val timestamp: String,

    val sign: String,

)
