/*
 * Describes an account by its name, which keys its task group, and by a numeric key that BaseTask
 * reports as its id.
 */
package app.task;

public interface AccountInfo {
  String getAccountName();
  long getAccountKey();
}
