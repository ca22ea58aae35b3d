/*
 * Model of client notification flags whose property names match the JSON keys exactly.
 */
package com.sina.mail.model.dvo.gson

data class FMClientNoticeSetting (
        val app_notice:Boolean,
        val daon:Boolean,
        val inbox_only:Boolean,
        val mode:Boolean,
        val user_notice:Boolean
)
