package app.settings;

import android.content.Context;

/**
 * Exposes a static Context through getAppContext.
 */
public class AppContext extends w0.a_2 {

    private static Context appContext;

    public static Context getAppContext() {
        return appContext;
    }

}
