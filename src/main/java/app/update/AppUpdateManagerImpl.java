/*
 * Implements AppUpdateManager. Update info requests and update completion go to AppUpdateService
 * with this app's package name, and listener changes go to InstallListenerRegistry. Launching runs
 * locally: it checks the AppUpdateInfo snapshot, marks it launched and starts its pending intent
 * through an IntentSenderStarter.
 */
package app.update;

import android.app.Activity;
import android.content.Context;
import android.content.IntentSender;
import android.os.Handler;
import android.os.Looper;

import app.install.InstallStateListener;
import app.intent.IntentSenderStarter;

import com.google.android.gms.tasks.Task;

final class AppUpdateManagerImpl implements AppUpdateManager {

    private final AppUpdateService updateService;
    private final InstallListenerRegistry listenerRegistry;
    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    AppUpdateManagerImpl(AppUpdateService updateService, InstallListenerRegistry listenerRegistry, Context context) {
        this.updateService = updateService;
        this.listenerRegistry = listenerRegistry;
        this.context = context;
    }


    @Override
    public final synchronized void registerListener(InstallStateListener listener) {
        listenerRegistry.register(listener);
    }

    @Override
    public final synchronized void unregisterListener(InstallStateListener listener) {
        listenerRegistry.unregister(listener);
    }

    @Override
    public final Task<AppUpdateInfo> getAppUpdateInfo() {
        return this.updateService.requestUpdateInfo(this.context.getPackageName());
    }

    @Override
    public final boolean startUpdateFlowForResult(AppUpdateInfo appUpdateInfo, int appUpdateType, Activity activity, int requestCode) throws IntentSender.SendIntentException {
        // A null activity returns false without starting anything.
        AppUpdateOptions options = AppUpdateOptions.defaultOptions(appUpdateType);
        if (activity == null) {
            return false;
        } else {
            return this.startUpdateFlow(appUpdateInfo, new ActivityIntentStarter(this, activity), options, requestCode);
        }
    }

    public final boolean startUpdateFlow(AppUpdateInfo appUpdateInfo, IntentSenderStarter starter, AppUpdateOptions options, int requestCode) throws IntentSender.SendIntentException {
        if (appUpdateInfo != null && starter != null && options != null) {
            // Returns false when the type has no pending intent or this snapshot was already used.
            // Retrying needs a fresh AppUpdateInfo.
            if (appUpdateInfo.isUpdateTypeAllowed(options) && !appUpdateInfo.isLaunched()) {
                // Marked before the launch, so if startIntentSenderForResult throws, the snapshot
                // still counts as launched.
                appUpdateInfo.markLaunched();
                // pendingIntentFor cannot be null here because isUpdateTypeAllowed just checked
                // the same options. No fill-in intent, flags or options are passed.
                starter.startIntentSenderForResult(appUpdateInfo.pendingIntentFor(options).getIntentSender(), requestCode, null, 0, 0, 0, null);
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    @Override
    public final Task<Void> completeUpdate() {
        return this.updateService.completeUpdate(this.context.getPackageName());
    }
}
