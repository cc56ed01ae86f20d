/*
 * Each call logs, creates a TaskCompletionSource, hands a task and that source to
 * serviceConnection, and returns the source's Task. Because ServiceConnection.run executes the
 * task at once on the calling thread, that Task may already be complete when returned. The static
 * helpers expose the package name and logger, and map request extras and reply Bundles to and from
 * the service's keys. packageName is the context's own package, while each call also takes a
 * package name argument.
 */
package app.update;

import android.content.Context;
import android.os.Bundle;

import app.service.ServiceConnection;
import app.service.ServiceLogger;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.HashMap;

/**
 * Client of the Play Store's in-app update service: each call runs as a task over serviceConnection, and the
 * service's reply Bundle completes the returned Task.
 */
final class AppUpdateService {
    private static final ServiceLogger logger = new ServiceLogger("AppUpdateService");

    /**
     * One connection per service instance, reachable within the package.
     */
    final ServiceConnection serviceConnection = new ServiceConnection(logger);
    private final String packageName;

    AppUpdateService(Context context) {
        this.packageName = context.getPackageName();
    }

    Task<AppUpdateInfo> requestUpdateInfo(String packageName) {
        logger.info("requestUpdateInfo(%s)", packageName);
        TaskCompletionSource<AppUpdateInfo> source = new TaskCompletionSource<>();
        // The same source goes to the task and to serviceConnection, which keeps it pending until
        // finishTask removes it.
        serviceConnection.run(new RequestUpdateInfoTask(this, source, packageName, source), source);
        return source.getTask();
    }

    Task<Void> completeUpdate(String packageName) {
        logger.info("completeUpdate(%s)", packageName);
        TaskCompletionSource<Void> source = new TaskCompletionSource<>();
        serviceConnection.run(new CompleteUpdateTask(this, source, source, packageName), source);
        return source.getTask();
    }

    static int errorCode(Bundle bundle) {
        // getInt returns 0 when error.code is absent, so a reply without the key reads as code 0.
        return bundle.getInt("error.code");
    }

    static String packageNameOf(AppUpdateService service) {
        return service.packageName;
    }

    static Bundle completeUpdateExtras() {
        return new Bundle();
    }

    static Bundle requestInfoExtras(AppUpdateService service, String packageName) {
        Bundle extras = new Bundle();
        // The request extras carry only the package name, under package.name.
        extras.putString("package.name", packageName);
        return extras;
    }

    static AppUpdateInfo toUpdateInfo(AppUpdateService service, Bundle bundle, String packageName) {
        // Absent int and long keys read as 0, and absent parcelables as null. Only
        // client.version.staleness is boxed to null when missing, so having no staleness stays
        // distinct from 0. The last argument is a new empty map.
        return AppUpdateInfo.create(
                packageName,
                bundle.getInt("version.code"),
                bundle.getInt("install.status"),
                bundle.getInt("update.availability"),
                bundle.containsKey("client.version.staleness") ? bundle.getInt("client.version.staleness") : null,
                bundle.getInt("update.priority"),
                bundle.getLong("bytes.downloaded"),
                bundle.getLong("total.bytes.to.download"),
                bundle.getLong("staleness.days"),
                bundle.getLong("max.staleness.days"),
                bundle.getParcelable("flexible.intent"),
                bundle.getParcelable("immediate.intent"),
                bundle.getParcelable("flexible.stale.intent"),
                bundle.getParcelable("immediate.stale.intent"),
                new HashMap<>());
    }

    static ServiceLogger logger() {
        return logger;
    }
}
