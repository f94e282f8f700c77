package unnamed;

import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;

/** When the loading executor's queue is full, the task runs on the thread that submitted it. */
public class RejectHandler implements RejectedExecutionHandler {
    @Override
    public void rejectedExecution(Runnable task, ThreadPoolExecutor executor) {
        // After shutdown the rejected task is dropped, not run.
        if (!executor.isShutdown()) {
            // Runs on the submitting thread, which therefore waits until the task finishes.
            task.run();
        }
    }
}
