package com.sina.mail.dialog

/**
 * The variants without a value use identity equality; only Item and AccountSelected compare by
 * value.
 */
sealed interface DialogResult<T> {
    class Loading<T>: DialogResult<T>
    data class Item<T>(val item: T): DialogResult<T>
    class Success<T>: DialogResult<T>
    class Failure<T>: DialogResult<T>
    class Empty<T>: DialogResult<T>
    class Confirmed<T>: DialogResult<T>
    class Cancelled<T>: DialogResult<T>
    class Closed<T>: DialogResult<T>
    class Dismissed<T>: DialogResult<T>
    /** A choice from a picker; value and account are the item under the names some callers read. */
    data class AccountSelected<T>(val item: T): DialogResult<T> {
        val value: T get() = item
        val account: T get() = item
    }
}
