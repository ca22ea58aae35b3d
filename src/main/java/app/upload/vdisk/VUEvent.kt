/*
 * Event that is either a reset or a set of numeric keys.
 */
package app.upload.vdisk

sealed class VUEvent {

    object Reset : VUEvent()

    data class Key( val keys: Set<Long>) : VUEvent()

}
