/*
 * Reports a missing cached account, naming the account if given.
 */
package com.sina.mail.core

class AccountNotExistsInDbException(val account: String? = null) : SimpleMsgException(
    if (account.isNullOrEmpty()) "账号缓存不存在" else "账号$account" + "缓存不存在")
