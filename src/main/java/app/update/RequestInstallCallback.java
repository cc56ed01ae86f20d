/*
 * Receives the service's answer to an update info request and settles the task. After the base
 * class finishes the task on the connection, a nonzero error code fails it with
 * InstallErrorException. Otherwise the bundle is turned into an AppUpdateInfo for packageName.
 */
package app.update;

import android.os.Bundle;

import app.install.InstallErrorException;
import app.service.ServiceLogger;

import com.google.android.gms.tasks.TaskCompletionSource;

final class RequestInstallCallback extends UpdateCallback {
    final AppUpdateService updateService;

    private final String packageName;

    RequestInstallCallback(AppUpdateService manager, TaskCompletionSource taskSource, String packageName) {
        super(manager, new ServiceLogger("OnRequestInstallCallback"), taskSource);
        this.updateService = manager;
        this.packageName = packageName;
    }

    @Override
    public final void onRequestInfo(Bundle bundle) {
        super.onRequestInfo(bundle);
        if (AppUpdateService.errorCode(bundle) != 0) {
            taskSource.trySetException(new InstallErrorException(AppUpdateService.errorCode(bundle)));
            // Returns early so an error bundle is never parsed into update info.
            return;
        }
        taskSource.trySetResult(AppUpdateService.toUpdateInfo(this.updateService, bundle, packageName));
    }
}
