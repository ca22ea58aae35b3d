/*
 * Immutable item record with id, name, picture and two Double scores.
 */
package com.sina.mail.model.dvo.gson

data class Goods(
    val discount_score: Double,
    val id: String,
    val init_score: Double,
    val name: String,
    val small_pic: String
)
