/*
 * MailKey variant of account email, folder path, nullable uid and mid; equality compares all four.
 */
package app.readmail.listener

data class KeyUid (
        val accountEmail: String,
        val folderPath: String,
        val mailUid: Long?,
        val mailMid: String?
): MailKey()
