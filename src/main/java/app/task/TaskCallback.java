/*
 * Receives a task's outcome from BaseTask's completion and fault handlers.
 */
package app.task;

public interface TaskCallback {
  void onATComplete(BaseTask atAt);

  boolean onATFault(BaseTask atAt, Exception exception);
}
