/*
 * Receives the outcome of an Alipay payment as a status string and a memo.
 */
package app.pay.alipay

interface AliPayCallback {

    fun onFailure(resultStatus: String, memo: String)

    fun onSuccess(resultStatus: String, memo: String)

}
