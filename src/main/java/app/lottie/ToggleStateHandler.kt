/*
 * Contract for an animation that exposes progress and can be played, paused or reversed.
 */
package app.lottie

interface ToggleStateHandler {
    val progress: Float
    fun setPlaying(playing: Boolean)
    fun setReversed(isReversed: Boolean)
}
