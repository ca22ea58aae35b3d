package com.sina.mail.fmcore.rest

import mailserver.RestMailServer

/**
 * One replacement REST server on 127.0.0.1 for the tests of this JVM; the app's API address setting
 * points at it before the API client is first built.
 */
object RestServerRule {
    val server: RestMailServer by lazy {
        RestMailServer().start(0).also { System.setProperty(FMApiManager.BASE_URL_PROPERTY, it.baseUrl()) }
    }

    private var n = 0

    /** A fresh mailbox on the server, so that tests don't see each other's mail. */
    fun newAccount(password: String = "secret"): RestMailServer.Account =
        server.addAccount("user${++n}_${System.nanoTime()}@mailhost.example", password)
}
