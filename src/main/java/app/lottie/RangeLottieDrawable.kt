package app.lottie

class RangeLottieDrawable(
    val startFrame: Int,
    val endFrame: Int,
    dScale: Float,
) : CenteredLottieDrawable() {
    init {
        scale = dScale
        // Either frame order is accepted: the smaller frame always goes first, and a reversed
        // range plays at negative speed.
        if (startFrame < endFrame) {
            setMinAndMaxFrame(startFrame, endFrame)
            if (speed < 0) speed = -speed
        } else {
            setMinAndMaxFrame(endFrame, startFrame)
            speed = -speed
        }

        jumpToCurrentState()
    }

    override fun jumpToCurrentState() {
        // Visible shows endFrame; hidden shows startFrame.
        frame = if (isVisible) endFrame else startFrame
    }

    override fun setVisible(visible: Boolean, restart: Boolean): Boolean {
        val changed = super.setVisible(visible, restart)

        // Acts only on a real visibility change or a requested restart.
        if (changed || restart) {
            if (visible) {
                playAnimation()
            } else {
                jumpToCurrentState()
            }
        }

        return changed
    }
}
