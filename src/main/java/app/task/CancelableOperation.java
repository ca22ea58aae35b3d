/*
 * A Runnable with a cancel flag: cancel() only sets the flag, which a run implementation can read
 * through isCanceled. The default run does nothing.
 */
package app.task;

public abstract class CancelableOperation implements Runnable {
  public boolean canceled = false;

  public void cancel() {
    this.canceled = true;
  }

  public final boolean isCanceled() {
    return this.canceled;
  }

  @Override
  public void run() {
  }
}
