/*
 * Shared stateless Runnable with an empty run; reuse INSTANCE instead of allocating.
 */
package app.readmail.listener;

public final class NoOpRunnable implements Runnable {
    public static final NoOpRunnable INSTANCE = new NoOpRunnable();

    @Override
    public final void run() {
        //该类描述：什么都不做的runnable
    }

}
