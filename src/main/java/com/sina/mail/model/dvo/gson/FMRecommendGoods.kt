/*
 * Model carrying a list of recommended goods along with an email.
 */
package com.sina.mail.model.dvo.gson

data class FMRecommendGoods(
    val data: List<Goods>,
    val email: String
)
