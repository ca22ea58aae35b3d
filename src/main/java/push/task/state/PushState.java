/*
 * Each step implements execute, which runs it and returns a status.
 */
package push.task.state;

public interface PushState {
    int execute();
}
