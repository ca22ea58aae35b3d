/*
 * Work whose subclasses supply their own action, run through execute.
 */
package push.dispatch;

public abstract class Task {
    public abstract void execute();
}
