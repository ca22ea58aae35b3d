/*
 * Captures Map<String, String> as a TypeToken, so Gson gets the full generic type despite erasure.
 */
package com.sina.mail.vdiskuploader.core

import com.google.gson.reflect.TypeToken

class UrlMapType : TypeToken<Map<String, String>>()
