/*
 * Implemented by requests that can report the folder they belong to.
 */
package app.push.request

interface FolderIdOwner {
    fun getFolderId(): Long?
}
