/*
 * Wraps the owning splash loader's destroyNext call in a Runnable, so it can be posted or
 * scheduled instead of being called inline.
 */
package ad.splash;

public final class SplashFinishTask implements Runnable {
    public final SplashAdLoader owner;

    @Override
    public final void run() {
        SplashAdLoader loader = owner;
        loader.destroyNext();
    }

    public SplashFinishTask(SplashAdLoader owner) {
        this.owner = owner;
    }
}
