/*
 * Stores one mail account's sign-in and IMAP/SMTP connection settings as a row of the Room
 * "account" table. The unique indexes on uuid and email make the database reject a second row that
 * repeats either value. equals and hashCode cover every column, including the nullable id. So an
 * account built before insert (id null) is not equal to the same row read back with its assigned
 * key. toString hides the password.
 */
package com.sina.mail.jmcore.database.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

@Entity(
    tableName = "account",
    indices = [Index(value = ["uuid"],unique = true),
        Index(value = ["email"],unique = true)]
)
/**
 * The id is null until Room assigns the _id primary key. Every other column is non-null, so each
 * of those values must be supplied when the object is built.
 */
class Account(
    @PrimaryKey @ColumnInfo(name = "_id") val id: Long?,
    @ColumnInfo(name = "uuid") val uuid: String,
    @ColumnInfo(name = "email") val email: String,
    @ColumnInfo(name = "pwd") val pwd: String,
    @ColumnInfo(name = "imap_host") val imapHost: String,
    @ColumnInfo(name = "imap_port") val imapPort: Int,
    @ColumnInfo(name = "imap_ssl") val imapSsl: Boolean,
    @ColumnInfo(name = "smtp_host") val smtpHost: String,
    @ColumnInfo(name = "smtp_port") val smtpPort: Int,
    @ColumnInfo(name = "smtp_ssl") val smtpSsl: Boolean,
    @ColumnInfo(name = "type") val type: Int,
    @ColumnInfo(name = "sort") val sort: Long,
) {
    /**
     * The label is "TAccount" rather than the class name, and pwd is always printed as *** so the
     * password stays out of logs and debug output.
     */
    override fun toString(): String {
        return "TAccount(pkey=${id}, uuid=${uuid}, email=${email}, pwd=***, imapHost=${imapHost}, imapPort=${imapPort}, imapSSL=${imapSsl}, smtpHost=${smtpHost}, smtpPort=${smtpPort}, smtpSSL=${smtpSsl}, type=${type}, sort=${sort})"
    }

    /**
     * Uses the same fields as equals, so equal accounts hash alike. A null id starts the sum at 0,
     * ports and type are added as their Int values, and each Boolean adds 1 or 0.
     */
    override fun hashCode(): Int {
        var result = id?.hashCode() ?: 0
        result = result * 31 + uuid.hashCode()
        result = result * 31 + email.hashCode()
        result = result * 31 + pwd.hashCode()
        result = result * 31 + imapHost.hashCode()
        result = result * 31 + imapPort
        result = result * 31 + (if (imapSsl) 1 else 0)
        result = result * 31 + smtpHost.hashCode()
        result = result * 31 + smtpPort
        result = result * 31 + (if (smtpSsl) 1 else 0)
        result = result * 31 + type
        result = result * 31 + sort.hashCode()
        return result
    }

    /**
     * Compares every column in turn and returns false at the first mismatch. Because id uses a
     * null-aware comparison, two unsaved accounts with identical settings count as equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Account) return false
        if (this.id != other.id) return false
        if (this.uuid != other.uuid) return false
        if (this.email != other.email) return false
        if (this.pwd != other.pwd) return false
        if (this.imapHost != other.imapHost) return false
        if (this.imapPort != other.imapPort) return false
        if (this.imapSsl != other.imapSsl) return false
        if (this.smtpHost != other.smtpHost) return false
        if (this.smtpPort != other.smtpPort) return false
        if (this.smtpSsl != other.smtpSsl) return false
        if (this.type != other.type) return false
        if (this.sort != other.sort) return false

        return true
    }

}
