/*
 * Entry point for in-app updates: fetch update info as a Task, launch an update flow from that
 * info, complete a downloaded update, and register or unregister install state listeners.
 */
package app.update;

import android.app.Activity;
import android.content.IntentSender;

import app.install.InstallStateListener;

import com.google.android.gms.tasks.Task;

public interface AppUpdateManager {

    Task<AppUpdateInfo> getAppUpdateInfo();

    @Deprecated
    boolean startUpdateFlowForResult(
            AppUpdateInfo appUpdateInfo,
            int appUpdateType,
            Activity activity,
            int requestCode)
            throws IntentSender.SendIntentException;


    Task<Void> completeUpdate();

    void registerListener(InstallStateListener listener);

    void unregisterListener(InstallStateListener listener);
}
