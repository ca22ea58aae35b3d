package vdisk.uploader

import com.google.gson.reflect.TypeToken

/**
 * Gson type token used to decode JSON into a Map from String to String.
 */
class StringMapType : TypeToken<Map<String, String>>()
