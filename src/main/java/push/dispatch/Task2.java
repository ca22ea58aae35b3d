package push.dispatch;

public abstract class Task2 {
    public abstract void execute();
}
