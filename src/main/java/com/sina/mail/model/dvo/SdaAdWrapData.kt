/*
 * Wraps a list of ad details with a type tag defaulting to "sda".
 */
package com.sina.mail.model.dvo

data class SdaAdWrapData(
        val type: String = "sda",
        val value: List<SdaAdDetailData>
)
