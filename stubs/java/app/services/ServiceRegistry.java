// Stand-in for Firebase's app registry (FirebaseApp.getApps(context)), under the name the code imports
// (app.services.ServiceRegistry): the default app is registered for the application of the context asked about, as
// Firebase's start-up provider would have done, so the list is never empty.
package app.services;

import android.content.Context;

import java.util.Collections;
import java.util.List;

public class ServiceRegistry {

    private static Context appContext;

    public static List<Context> getRegistered(Context context) {
        appContext = context.getApplicationContext();
        return Collections.singletonList(appContext);
    }

    /** The application context of the registered default app (what FirebaseApp.getApplicationContext gives). */
    public static Context getContext() {
        return appContext;
    }
}
