package app.service;

import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * A call to run once the service is connected. An exception escaping execute fails the task's source.
 */
public abstract class RemoteTask implements Runnable {
    private final TaskCompletionSource source;

    public RemoteTask(TaskCompletionSource source) {
        this.source = source;
    }

    protected abstract void execute();

    @Override
    public final void run() {
        try {
            execute();
        } catch (RuntimeException e) {
            source.trySetException(e);
        }
    }
}
