/*
 * Keeps in-flight task sources in a set under the object's lock. run registers the source, creates
 * the service only when none is held, then runs the task synchronously on the calling thread.
 * finishTask drops the source and clears the service once the set is empty.
 */
package app.service;

import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.HashSet;
import java.util.Set;

/**
 * The connection to the update service: connects for the first pending task and lets go when the last one is
 * finished.
 */
public class ServiceConnection {
    private final ServiceLogger logger;
    private final Set<TaskCompletionSource> pending = new HashSet<>();
    private IAppUpdateService service;

    public ServiceConnection(ServiceLogger logger) {
        this.logger = logger;
    }

    public synchronized void run(RemoteTask task, TaskCompletionSource source) {
        pending.add(source);
        if (service == null) {
            logger.info("Connecting to the update service");
            service = new com.android.vending.InAppUpdateService();
        }
        // The task runs while this lock is held, so getService from the task sees the service just
        // set.
        task.run();
    }

    public synchronized IAppUpdateService getService() {
        return service;
    }

    public synchronized void finishTask(TaskCompletionSource source) {
        pending.remove(source);
        if (pending.isEmpty()) {
            logger.info("Unbinding from the update service");
            service = null;
        }
    }
}
