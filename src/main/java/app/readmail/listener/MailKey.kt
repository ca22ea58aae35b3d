/*
 * Sealed root extended here by KeyPkey and KeyUid, so a when over its subclasses can be
 * exhaustive.
 */
package app.readmail.listener

sealed class MailKey()
