package com.sina.mail.jmcore.utils

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.sina.mail.core.MailCore
import com.sina.mail.core.utils.readTextUtf8

/**
 * IMAP/SMTP servers and folder names of the providers that JMCore serves, read once from the asset
 * jmcore_config.json. Servers are keyed by domain, folders by domain or "default". The setting
 * SERVERS_PROPERTY (a system property, JSON in the asset's "servers" form) adds or replaces servers,
 * e.g. a mail server on this machine for a test or a try.
 */
object ConfigHelper {

    const val SERVERS_PROPERTY = "jmcore.servers"

    class Endpoint(val host: String, val port: Int, val enabled: Boolean)

    class ServerConfig(val imap: Endpoint, val smtp: Endpoint)

    class FolderConfig(val displayName: String, val type: String, val displayOrder: Int)

    private class Config(
        val servers: Map<String, ServerConfig>,
        val folders: Map<String, LinkedHashMap<String, FolderConfig>>
    )

    private val config: Config by lazy {
        MailCore.application.assets.open("jmcore_config.json").use {
            Gson().fromJson(it.readTextUtf8(), Config::class.java)
        }
    }

    val serverConfigs: Map<String, ServerConfig>
        get() = config.servers + (System.getProperty(SERVERS_PROPERTY)?.let {
            Gson().fromJson<Map<String, ServerConfig>>(it, object : TypeToken<Map<String, ServerConfig>>() {}.type)
        } ?: emptyMap())

    val folderConfigs: Map<String, LinkedHashMap<String, FolderConfig>> get() = config.folders

    val serverNames: List<String> get() = serverConfigs.keys.toList()
}
