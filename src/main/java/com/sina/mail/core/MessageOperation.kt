/*
 * Models operations on a single message, each naming its target through a MessageKey made of an
 * account email and a message uuid. Because the interface is sealed, only the delete and move
 * kinds nested here implement it, so a when over them can be exhaustive. DeleteOperation and
 * MessageKey compare and hash by value, so equal instances collapse together in hash sets and
 * maps.
 */
package com.sina.mail.core

sealed interface MessageOperation {
    val key: MessageKey

    class DeleteOperation(
        override val key: MessageKey
    ): MessageOperation {
        /**
         * This is not a constructor parameter, so every DeleteOperation holds false here, yet it
         * still takes part in equality and hashing.
         */
        val forceDelete = false

        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            if (other !is DeleteOperation) {
                return false
            }
            if (key != other.key) {
                return false
            }
            if (forceDelete != other.forceDelete) {
                return false
            }
            return true
        }

        override fun hashCode(): Int {
            var result = key.hashCode()
            // The key hash is scaled by 31 and the flag is added as 1 or 0, so two deletes that
            // are equal by equals also hash the same.
            result = 31 * result + if (forceDelete) 1 else 0
            return result
        }

        override fun toString() = "Delete(key=$key, forceDelete=$forceDelete)"
    }

    class MoveOperation: MessageOperation {
        override val key: MessageKey get() = nullValue()

        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            // No fields are compared, so any two MoveOperation instances are equal.
            if (other !is MoveOperation) {
                return false
            }
            return true
        }

        override fun hashCode(): Int = throw NullPointerException()

        override fun toString() = "Move(key=null, targetFolderUuid=null)"

        // Unchecked cast: hands back null without a runtime null check
        @Suppress("UNCHECKED_CAST")
        private fun <T> nullValue(): T = null as T
    }

    /**
     * Two keys are equal exactly when both the account email and the message uuid match as
     * case-sensitive strings.
     */
    class MessageKey(
        val accountEmail: String,
        val messageUuid: String
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            if (other !is MessageKey) {
                return false
            }
            if (accountEmail != other.accountEmail) {
                return false
            }
            if (messageUuid != other.messageUuid) {
                return false
            }
            return true
        }

        override fun hashCode(): Int {
            var result = accountEmail.hashCode()
            result = 31 * result + messageUuid.hashCode()
            return result
        }
        override fun toString() = "Key(accountEmail=$accountEmail, messageUuid=$messageUuid)"
    }
}
