/*
 * When run, calls playAnimation on the animation view of the given LottieStateMachine.
 */
package app.widget.anim;

public final class StopAnimationRunnable implements Runnable {

    public final LottieStateMachine owner;

    public StopAnimationRunnable(LottieStateMachine owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.animationView.playAnimation();
    }
}
