/*
 * Builds a new manager on each call from the application context, wiring in a new service and
 * listener registry.
 */
package app.update;

import android.content.Context;

/**
 * Creates the AppUpdateManager for this app.
 */
public class AppUpdateManagerFactory {

    public static AppUpdateManager create(Context context) {
        Context appContext = context.getApplicationContext();
        return new AppUpdateManagerImpl(new AppUpdateService(appContext), new InstallListenerRegistry(), appContext);
    }
}
