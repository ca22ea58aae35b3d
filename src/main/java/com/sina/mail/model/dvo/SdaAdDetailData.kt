/*
 * Records per-slot (pdps) ad reporting, where each stage holds ERROR, SUCCESS or null when not
 * reported.
 */
package com.sina.mail.model.dvo

data class SdaAdDetailData(
        val pdps: String,
        //上报3种不同状态(0报错,1成功,null未上报)
        var reback: Int? = null,
        var request: Int? = null,
        var display: Int? = null,
        var click: Int? = null,
        var close: Int? = null,
        var error: String? = null
) {
    companion object {
        const val ERROR = 0
        const val SUCCESS = 1
    }
}
