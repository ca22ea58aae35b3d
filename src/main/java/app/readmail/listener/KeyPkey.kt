/*
 * MailKey variant holding one Long pkey; equality compares that value.
 */
package app.readmail.listener

data class KeyPkey (
        val pkey: Long
): MailKey()
