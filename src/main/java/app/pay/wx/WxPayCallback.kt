/*
 * Receives the outcome of a WeChat payment as a result code and a result message.
 */
package app.pay.wx

interface WxPayCallback {

    fun onPayResult(resultCode: String, resultMessage: String)
}
