// Stand-in for Firebase's app registry (com.google.firebase.FirebaseApp): the default app is registered for the
// application of the context asked about in getApps, as Firebase's start-up provider would have done, so the list is
// never empty.
package com.google.firebase;

import android.content.Context;

import java.util.Collections;
import java.util.List;

public class FirebaseApp {

    private static FirebaseApp defaultApp;
    private final Context applicationContext;

    private FirebaseApp(Context applicationContext) {
        this.applicationContext = applicationContext;
    }

    public static List<FirebaseApp> getApps(Context context) {
        defaultApp = new FirebaseApp(context.getApplicationContext());
        return Collections.singletonList(defaultApp);
    }

    /** The default app, registered by the last getApps call. */
    public static FirebaseApp getInstance() {
        return defaultApp;
    }

    public Context getApplicationContext() {
        return applicationContext;
    }
}
