package app.lottie

class RangeLottieDrawable(
    val startFrame: Int,
    val endFrame: Int,
    dScale: Float,
) : CenteredLottieDrawable() {
    init {
        d = dScale
        // Either frame order is accepted, and n always gets the smaller frame first. Otherwise the
        // sign of c.c is flipped.
        if (startFrame < endFrame) {
            n(startFrame, endFrame)
            val c = c
            if (c.c < 0) c.c = -c.c
        } else {
            n(endFrame, startFrame)
            val c = c
            c.c = -c.c
        }

        jumpToCurrentState()
    }

    override fun jumpToCurrentState() {
        // Visible shows endFrame; hidden shows startFrame.
        j(if (isVisible) endFrame else startFrame)
    }

    override fun setVisible(visible: Boolean, restart: Boolean): Boolean {
        val changed = super.setVisible(visible, restart)

        // Acts only on a real visibility change or a requested restart.
        if (changed || restart) {
            if (visible) {
                g()
            } else {
                jumpToCurrentState()
            }
        }

        return changed
    }
}
