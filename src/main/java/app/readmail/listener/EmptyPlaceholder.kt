/*
 * Declares a class with no state and no behaviour of its own.
 */
package app.readmail.listener

class EmptyPlaceholder()
