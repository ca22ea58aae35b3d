/*
 * Builds the pay page address by appending the token and fixed query parameters to url, then one
 * product-specific parameter set chosen by fPlusType.
 */
package app.pay.url

class PayUrlBuilder {

    fun buildPayUrl(token: String, url: String, fPlusType: String): String {
        var payUrl = "$url?k=$token&mailpay=1&pms=12"
        // Unknown types add nothing. For example, "sms" gives
        // url?k=token&mailpay=1&pms=12&id=sms&nosubs=1.
        when (fPlusType) {
            "mailGuard" -> payUrl += "&id=mailGuard&nosubs=1"                // 邮箱守护
            "fPlusDeleteRecovery" -> payUrl += "&id=mailRestore&nosubs=1"    // 彻底删除防恢复
            "fPlusMember" -> payUrl += "&id=fplus&nosubs=1"                  // F+会员
            "sms" -> payUrl += "&id=sms&nosubs=1"                            // 短信
            "noAd" -> payUrl += "&id=noad&nosubs=1"                          // 去广告
            "experienceCard" -> payUrl += "&eid=202111001"                   // 体验卡
            "vdisk" -> payUrl += "&id=vdisk&nosubs=1"
        }
        return payUrl
    }
}
