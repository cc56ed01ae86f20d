/*
 * Application subclass with multidex support that saves the application context in a static field
 * during onCreate, so getAppContext can return it without a Context.
 */
package app.settings;

import android.content.Context;

import androidx.multidex.MultiDexApplication;

public class AppContext extends MultiDexApplication {

    private static Context appContext;

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
    }

    public static Context getAppContext() {
        return appContext;
    }

}
