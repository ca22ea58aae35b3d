/*
 * Creates plain threads for an executor and gives each one its own new CrashReporter to handle any
 * exception that escapes the runnable; INSTANCE is a shared instance.
 */
package app.common.worker;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadFactory;

public final class UncaughtHandlerThreadFactory implements ThreadFactory {

  public static final UncaughtHandlerThreadFactory INSTANCE = new UncaughtHandlerThreadFactory();

  @Override
  public final Thread newThread(Runnable runnable) {
    ExecutorService instance = ExecutorHolder.executor;
    Thread thread = new Thread(runnable);
    thread.setUncaughtExceptionHandler(new CrashReporter());
    return thread;
  }
}
