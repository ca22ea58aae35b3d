/*
 * Runnable that runs LogCleaner.cleanOldLogs on its cleaner and records any thrown Exception
 * through LogUtils.logException instead of letting it escape.
 */
package app.log;

public final class LogCleanupTask implements Runnable {
    public final LogCleaner cleaner;

    public LogCleanupTask(LogCleaner cleaner) {
        this.cleaner = cleaner;
    }

    @Override // java.lang.Runnable
    public final void run() {
        try {
            LogCleaner.cleanOldLogs(this.cleaner);
        } catch (Exception ex) {
            LogUtils.logException(ex);
        }
    }
}
