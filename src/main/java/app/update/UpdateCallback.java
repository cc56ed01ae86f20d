/*
 * Base service callback for the update info and complete update responses. Each response first
 * tells the service connection that taskSource has finished, then logs the event. Subclasses call
 * this before they set the task's result or error, so finishTask always runs first.
 */
package app.update;

import android.os.Bundle;

import app.service.ServiceLogger;
import app.service.UpdateServiceCallback;

import com.google.android.gms.tasks.TaskCompletionSource;

class UpdateCallback extends UpdateServiceCallback {
    final ServiceLogger logger;
    final TaskCompletionSource taskSource;
    final AppUpdateService manager;

    UpdateCallback(AppUpdateService manager, ServiceLogger logger, TaskCompletionSource taskSource) {
        super();
        this.manager = manager;
        this.logger = logger;
        this.taskSource = taskSource;
    }


    @Override
    public void onCompleteUpdate(Bundle bundle) {
        manager.serviceConnection.finishTask(this.taskSource);
        logger.info("onCompleteUpdate");
    }

    @Override
    public void onRequestInfo(Bundle bundle) {
        manager.serviceConnection.finishTask(this.taskSource);
        logger.info("onRequestInfo");
    }
}
