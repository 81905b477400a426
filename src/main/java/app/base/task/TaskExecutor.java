package app.base.task;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Runs background work in order, one task at a time, off the calling thread. */
public final class TaskExecutor {
  private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor(runnable -> {
    Thread thread = new Thread(runnable, "task-executor");
    thread.setDaemon(true);
    return thread;
  });

  private TaskExecutor() {}

  public static void execute(Runnable task) {
    EXECUTOR.execute(task);
  }
}
