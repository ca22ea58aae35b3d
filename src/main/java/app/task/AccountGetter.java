/*
 * An empty marker type; TaskManager refuses to schedule account queues until one is set.
 */
package app.task;

public interface AccountGetter {
}
