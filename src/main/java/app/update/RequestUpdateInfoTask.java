/*
 * Remote work item that requests update info for a package. It passes a RequestInstallCallback,
 * which later completes taskSource with an AppUpdateInfo or an error.
 */
package app.update;

import android.os.RemoteException;

import app.service.IAppUpdateService;
import app.service.RemoteTask;

import com.google.android.gms.tasks.TaskCompletionSource;

final class RequestUpdateInfoTask extends RemoteTask {
    final TaskCompletionSource taskSource;
    final AppUpdateService manager;
    final String packageName;

    RequestUpdateInfoTask(AppUpdateService manager, TaskCompletionSource parentSource, String packageName, TaskCompletionSource taskSource) {
        super(parentSource);
        this.manager = manager;
        this.packageName = packageName;
        this.taskSource = taskSource;
    }

    @Override
    protected final void execute() {
        try {
            IAppUpdateService service = this.manager.serviceConnection.getService();
            // The extras are built from this package name, while the first argument is the package
            // name AppUpdateService reports for itself.
            service.requestUpdateInfo(
                    AppUpdateService.packageNameOf(this.manager),
                    AppUpdateService.requestInfoExtras(this.manager, this.packageName),
                    new RequestInstallCallback(this.manager, this.taskSource, this.packageName));
        } catch (RemoteException e) {
            // When the call itself fails, the callback never runs, so taskSource is failed here
            // with the RemoteException wrapped in a RuntimeException.
            AppUpdateService.logger().error(e, "requestUpdateInfo(%s)", this.packageName);
            taskSource.trySetException(new RuntimeException(e));
        }
    }
}
