/*
 * Declares progress, play and reverse controls for an animation.
 */
package app.widget.anim

interface LottieController {
    var progress: Float
    fun setPlaying(playing: Boolean)
    fun setReversed(reversed: Boolean)
}
