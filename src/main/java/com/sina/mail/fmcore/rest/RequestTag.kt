package com.sina.mail.fmcore.rest

/**
 * Default names whose existing value gets replaced by a refreshed token.
 */
val DEFAULT_TOKEN_PARAM_SET:Set<String> by lazy { setOf("access_token", "k") }
val DEFAULT_AUTHORIZATION_PARAM_SET:Set<String> by lazy { setOf("Authorization") }
