package com.sina.mail.dialog

/**
 * Loading, Success, Failure and Empty use identity equality; only Item compares by value.
 */
sealed interface DialogResult<T> {
    class Loading<T>: DialogResult<T>
    data class Item<T>(val item: T): DialogResult<T>
    class Success<T>: DialogResult<T>
    class Failure<T>: DialogResult<T>
    class Empty<T>: DialogResult<T>
}
