/*
 * Wraps a JMFolder, exposing it only inside the module.
 */
package com.sina.mail.jmcore

class JMFolderHolder internal constructor(internal val jmFolder: JMFolder) {
}
