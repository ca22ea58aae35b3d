/*
 * Empty class with no members, so it holds no state.
 */
package app.transfer.download.imap.util

class EmptyHolder
