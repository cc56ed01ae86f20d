/*
 * Remote work item that asks the update service to complete an update. It hands over a
 * CompleteUpdateCallback, which later settles taskSource.
 */
package app.update;

import android.os.RemoteException;

import app.service.IAppUpdateService;
import app.service.RemoteTask;

import com.google.android.gms.tasks.TaskCompletionSource;

final class CompleteUpdateTask extends RemoteTask {
    final AppUpdateService manager;

    final TaskCompletionSource taskSource;

    final String packageName;

    CompleteUpdateTask(AppUpdateService manager, TaskCompletionSource parentSource, TaskCompletionSource taskSource, String packageName) {
        super(parentSource);
        this.manager = manager;
        this.taskSource = taskSource;
        this.packageName = packageName;
    }

    @Override
    protected final void execute() {
        try {
            // The service comes from the shared connection. The package name sent is the one
            // AppUpdateService reports; this.packageName appears only in the log message.
            IAppUpdateService service = this.manager.serviceConnection.getService();
            service.completeUpdate(
                    AppUpdateService.packageNameOf(this.manager),
                    AppUpdateService.completeUpdateExtras(),
                    new CompleteUpdateCallback(this.manager, this.taskSource));
        } catch (RemoteException e) {
            // When the binder call itself fails, the callback is never invoked, so the task is
            // failed here with the RemoteException wrapped in a RuntimeException.
            AppUpdateService.logger().error(e, "completeUpdate(%s)", this.packageName);
            taskSource.trySetException(new RuntimeException(e));
            return;
        }
    }
}
