package com.sina.mail.util

import com.sina.mail.MailApp
import java.io.File

/** Paths of the files the app keeps in its own storage. */
object PathUtil {

    /** The path of [name] in the app's files folder. */
    @JvmStatic
    fun getFilePath(name: String): String = File(MailApp.getStorageDir(false), name).absolutePath
}
