/*
 * Runnable that appends one log record to NetLogger's log file. While writing it holds both
 * NetLogger's in-process monitor and an exclusive lock on the file channel. Any exception is only
 * printed, and the lock and stream are released in finally.
 */
package app.push.client;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;

public class LockedWriteTask implements Runnable {

    public final NetLogger service;
    public final String[] params;

    public LockedWriteTask(NetLogger service, String[] params) {
        this.service = service;
        this.params = params;
    }

    @Override
    public void run() {
        // The monitor serializes threads within this process. FileChannel.lock alone would throw
        // OverlappingFileLockException if another thread of the same JVM already held the file
        // lock.
        synchronized (service.lock) {
            FileLock lock = null;
            FileOutputStream fos = null;
            try {
                File logFile = NetLogger.getLogFile(service);
                if (logFile != null) {
                    // Opened in append mode, so existing log content is kept.
                    fos = new FileOutputStream(logFile, true);
                    FileChannel fc = fos.getChannel();
                    // Blocks until the exclusive lock is granted, so writers holding a lock on the
                    // file run one at a time.
                    lock = fc.lock();
                    NetLogger.appendLog(service, logFile, params);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // The lock is released before the stream is closed. Each step has its own try, so
                // a failure in one still lets the other run.
                if (lock != null) {
                    try {
                        lock.release();
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                }
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (Exception e3) {
                        e3.printStackTrace();
                    }
                }
            }
        }
    }
}
