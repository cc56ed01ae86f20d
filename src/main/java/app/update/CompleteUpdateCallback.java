/*
 * Settles the completeUpdate task when the service answers. The base class first finishes the task
 * on the connection and logs. Then a nonzero error code in the bundle fails the task with
 * InstallErrorException, and zero completes it with a null result.
 */
package app.update;

import android.os.Bundle;

import app.install.InstallErrorException;
import app.service.ServiceLogger;

import com.google.android.gms.tasks.TaskCompletionSource;

final class CompleteUpdateCallback extends UpdateCallback {
    CompleteUpdateCallback(AppUpdateService manager, TaskCompletionSource taskSource) {
        super(manager, new ServiceLogger("OnCompleteUpdateCallback"), taskSource);
    }

    @Override
    public final void onCompleteUpdate(Bundle bundle) {
        super.onCompleteUpdate(bundle);
        if (AppUpdateService.errorCode(bundle) != 0) {
            taskSource.trySetException(new InstallErrorException(AppUpdateService.errorCode(bundle)));
        } else {
            taskSource.trySetResult(null);
        }
    }
}
