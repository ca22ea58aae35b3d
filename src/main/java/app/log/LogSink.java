package app.log;

/** Where a tagged log line goes. */
public interface LogSink {
    void log(String tag, String message);
}
