// Stand-in for Firebase Remote Config (com.google.firebase.remoteconfig): the values are the app's defaults, read from
// the XML resource given to setDefaultsAsync (<defaultsMap><entry><key/><value/></entry>...); fetchAndActivate
// completes with nothing new. The app context comes from the default com.google.firebase.FirebaseApp (its stand-in).
package com.google.firebase.remoteconfig;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

import org.xmlpull.v1.XmlPullParser;

import java.util.HashMap;
import java.util.Map;

/**
 * Values come only from the defaults resource; settings are ignored and nothing is fetched from
 * Firebase.
 */
public class FirebaseRemoteConfig {

    private static FirebaseRemoteConfig instance;
    private final Context context;
    private final Map<String, String> values = new HashMap<>();

    private FirebaseRemoteConfig(Context context) {
        this.context = context;
    }

    public static FirebaseRemoteConfig getInstance() {
        Context context = FirebaseApp.getInstance().getApplicationContext();
        if (instance == null || instance.context != context) {
            instance = new FirebaseRemoteConfig(context);
        }
        return instance;
    }

    /**
     * The settings are dropped and the returned task is already complete.
     */
    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        return Tasks.forResult(null);
    }

    /**
     * Parses the resource on the calling thread and returns an already completed task, whereas
     * Firebase applies defaults in the background.
     */
    public Task<Void> setDefaultsAsync(int resourceId) {
        try (XmlResourceParser parser = context.getResources().getXml(resourceId)) {
            String tag = null;
            String key = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    tag = parser.getName();
                } else if (event == XmlPullParser.END_TAG) {
                    tag = null;
                } else if (event == XmlPullParser.TEXT && "key".equals(tag)) {
                    key = parser.getText().trim();
                } else if (event == XmlPullParser.TEXT && "value".equals(tag)) {
                    values.put(key, parser.getText().trim());
                }
            }
        } catch (Exception e) {
            Log.e("FirebaseRemoteConfig", "defaults not read", e);
            return Tasks.forException(e);
        }
        return Tasks.forResult(null);
    }

    /** Nothing new is fetched: the task answers false (no new values activated). */
    public Task<Boolean> fetchAndActivate() {
        return Tasks.forResult(false);
    }

    public boolean getBoolean(String key) {
        String value = values.get(key);
        return value != null && value.matches("(?i)1|true|t|yes|y|on");
    }

    public String getString(String key) {
        String value = values.get(key);
        return value == null ? "" : value;
    }
}
