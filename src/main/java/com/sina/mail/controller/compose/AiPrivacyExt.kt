/*
 * Stores three boolean AI flags: privacy consent and two close-without-reminder choices, each
 * under its own key in the "aiPrivacy" DataStore. Getters suspend on the IO dispatcher and return
 * false when the read yields no Boolean. Setters return at once and write later on the shared
 * scope, so a get right after a set may still see the old value.
 */
@file:JvmName("AiPrivacyExt")

package com.sina.mail.controller.compose

import androidx.datastore.preferences.core.booleanPreferencesKey

import com.sina.mail.MailApp
import com.sina.mail.common.utils.DSUtil

import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * All three setters launch here, so their writes are not tied to the caller's lifecycle.
 */
internal val scope = CoroutineScope(Dispatchers.IO + CoroutineName("AiPrivacyScope"))
suspend fun getAiPrivacy(): Boolean = withContext(Dispatchers.IO) {
    val key = booleanPreferencesKey("isAgreeAiPrivacy")
    val value = DSUtil.getNoThrow(MailApp.getInstance(), "aiPrivacy", key).getOrNull()
    // A failed read or a key that was never written gives null here, which is not a Boolean, so
    // the result is false.
    if (value is Boolean) {
        value
    }else{
        false
    }
}

fun setAiPrivacy(isAgree: Boolean){
    scope.launch {
        // The launched job is discarded, so the caller never learns whether the write succeeded.
        DSUtil.setNoThrow(MailApp.getInstance(), "aiPrivacy", booleanPreferencesKey("isAgreeAiPrivacy"), isAgree)
    }
}

suspend fun getAiCloseNoRemind(): Boolean = withContext(Dispatchers.IO) {
    val key = booleanPreferencesKey("isAgreeCloseNoRemind")
    val value = DSUtil.getNoThrow(MailApp.getInstance(), "aiPrivacy", key).getOrNull()
    if (value is Boolean) {
        value
    }else{
        false
    }
}

suspend fun getAiTextAdjustCloseNoRemind(): Boolean = withContext(Dispatchers.IO) {
    val key = booleanPreferencesKey("isAgreeTextAdjustCloseNoRemind")
    val value = DSUtil.getNoThrow(MailApp.getInstance(), "aiPrivacy", key).getOrNull()
    if (value is Boolean) {
        value
    }else{
        false
    }
}

fun setAiCloseNoRemind(isAgree: Boolean){
    scope.launch {
        DSUtil.setNoThrow(MailApp.getInstance(), "aiPrivacy", booleanPreferencesKey("isAgreeCloseNoRemind"), isAgree)
    }
}

fun setAiTextAdjustCloseNoRemind(isAgree: Boolean){
    scope.launch {
        DSUtil.setNoThrow(MailApp.getInstance(), "aiPrivacy", booleanPreferencesKey("isAgreeTextAdjustCloseNoRemind"), isAgree)
    }
}
