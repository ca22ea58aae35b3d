package com.sina.mail.core.database.entity

import com.google.gson.reflect.TypeToken

// Gson type token for a list of strings.
class CommonListTypeToken : TypeToken<List<String>>() {}
