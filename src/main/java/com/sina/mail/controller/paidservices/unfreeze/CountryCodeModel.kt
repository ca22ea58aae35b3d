/*
 * Holds one country's calling code, localized names, mcc and pattern.
 */
package com.sina.mail.controller.paidservices.unfreeze

data class CountryCodeModel(
    val local: LocalData,
    val country_code: String,
    private val mcc: String,
    val pattern: String
)
