package com.sina.mail.fmcore.rest

/**
 * Default names whose existing value gets replaced by a refreshed token.
 */
val DEFAULT_TOKEN_PARAM_SET:Set<String> by lazy { setOf("access_token", "k") }
val DEFAULT_AUTHORIZATION_PARAM_SET:Set<String> by lazy { setOf("Authorization") }

/** A server return code, the integer "r" of a response body. */
typealias Code = Int

/**
 * A tag on a request that tells the interceptors how to act on its error codes.
 */
sealed class RequestTag

typealias ApiErrorTag = RequestTag

/**
 * Marks a request whose token, under one of [keys], is replaced by a refreshed one when the server
 * answers 10505 (token expired).
 */
sealed class RequestKeyTag(val email: String, val keys: Set<String>) : RequestTag() {
    class UrlTag(email: String, keys: Set<String> = DEFAULT_TOKEN_PARAM_SET) : RequestKeyTag(email, keys)
    class HeaderTag(email: String, keys: Set<String> = DEFAULT_AUTHORIZATION_PARAM_SET) : RequestKeyTag(email, keys)
}

/** Marks a request that may need a robot check (10525) for [email]. */
class RobotCheckTag(val email: String, val rsaCode: String) : RequestTag()

/** Marks a sign-in request with its account and encoded credentials. */
class LoginKeyTag(val email: String, val auth: String) : RequestTag()
