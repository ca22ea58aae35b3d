/*
 * Reports a failed WeChat Pay request by result code and message.
 */
package app.pay.wxpay

interface WxPayCallback {

    fun onFailure(resultCode: String, message: String)

}
