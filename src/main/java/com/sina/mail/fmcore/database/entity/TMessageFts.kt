/*
 * Defines the row of a Room FTS4 table used for full-text message search, and builds such a row
 * from a message's addresses, subject, body and attachment names. Each text column goes through
 * TextTokenizerHelper.tokenize with the same arguments, and the tokens are joined with single
 * spaces, so each column is stored already split into tokens. The caller passes the row's key,
 * which is stored as the FTS rowid.
 */
package com.sina.mail.fmcore.database.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Fts4
import androidx.room.FtsOptions
import androidx.room.PrimaryKey
import app.db.AddressBundleEntity
import com.sina.mail.core.Contact
import com.sina.mail.lib.texttokenizer.TextTokenizerHelper

@Entity(tableName = "message_fts")
@Fts4(tokenizer = FtsOptions.TOKENIZER_UNICODE61) // TODO: Check this. Default tokenizer is simple, which do not support multi-language
data class TMessageFts (
        @PrimaryKey
        @ColumnInfo(name = "rowid")
        val pkey: Long,

        @ColumnInfo(name = "address_fts")
        val addressFts: String,

        @ColumnInfo(name = "subject_fts")
        val subjectFts: String,

        @ColumnInfo(name = "msg_body_fts")
        val msgBodyFts: String,

        @ColumnInfo(name = "att_fts")
        val attFts: String
){
        companion object {

                /**
                 * A contact whose email equals the fixed placeholder address gives an empty
                 * string, so it adds nothing to the searchable address text; any other contact
                 * gives its name and email joined by a space.
                 */
                private fun formatContact(contact: Contact): String {
                        return if (contact.email == "empty@uknown.com") ""
                        else "${contact.name} ${contact.email}"
                }

                suspend fun createFtsEntity(rowId: Long, bundle: AddressBundleEntity, subject: String, msgBody: String, attachments: List<Attachment>): TMessageFts {
                        return TMessageFts(
                                msgBodyFts = TextTokenizerHelper.tokenize(msgBody, 1, trim = true).joinToString(" "),
                                addressFts = StringBuilder().apply {
                                        // A null sender is skipped entirely rather than adding an
                                        // empty entry.
                                        bundle.sender?.let{
                                                append(formatContact(it))
                                                append(" ")
                                        }

                                        bundle.from.forEach {
                                                append(formatContact(it))
                                                append(" ")
                                        }
                                        bundle.to.forEach {
                                                append(formatContact(it))
                                                append(" ")
                                        }
                                        bundle.cc.forEach {
                                                append(formatContact(it))
                                                append(" ")
                                        }
                                        bundle.bcc.forEach {
                                                append(formatContact(it))
                                                append(" ")
                                        }
                                }.toString()
                                        .let {
                                                TextTokenizerHelper.tokenize(it, 1, trim = true).joinToString(" ")
                                        },
                                subjectFts = TextTokenizerHelper.tokenize(subject, 1, trim = true).joinToString(" "),
                                attFts = StringBuilder().apply {
                                        // Attachment names are joined with trailing spaces and
                                        // tokenized as one string, and an empty list passes an
                                        // empty string to the tokenizer.
                                        attachments.forEach {
                                                append(it.name)
                                                append(" ")
                                        }
                                }.toString()
                                        .let {
                                                TextTokenizerHelper.tokenize(it, 1, trim = true).joinToString(" ")
                                        },
                                pkey = rowId
                        )
                }
        }
}
