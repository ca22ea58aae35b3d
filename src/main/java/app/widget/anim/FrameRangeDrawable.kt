/*
 * Plays a Lottie animation between two frames, backwards when fromFrame is larger, and ties
 * playback to visibility.
 */
package app.widget.anim

class FrameRangeDrawable(val fromFrame: Int, val toFrame: Int, scale: Float) : CenteredLottieDrawable() {
    init {
        // apply the scale
        this.scale = scale
        if (fromFrame < toFrame) {
            setMinAndMaxFrame(fromFrame, toFrame)
            // An ascending range must play forward, so a negative speed is flipped.
            if (speed < 0) speed *= -1f
        } else {
            // reversed range plays backwards
            setMinAndMaxFrame(toFrame, fromFrame)
            reverseAnimationSpeed()
        }
        jumpToCurrentState()
    }

    override fun jumpToCurrentState() {
        frame = if (isVisible) toFrame else fromFrame
    }

    override fun setVisible(visible: Boolean, restart: Boolean): Boolean {
        val superVisibleInvalidate = super.setVisible(visible, restart)
        // Becoming visible or a restart request plays the range, while becoming hidden snaps back
        // to fromFrame.
        if (superVisibleInvalidate || restart) {
            if (visible) playAnimation() else jumpToCurrentState()
        }
        return superVisibleInvalidate
    }
}
