// Stand-in for Google's User Messaging Platform consent API (com.google.android.ump): debug settings, not used.
package com.google.android.ump;

import android.content.Context;

public class ConsentDebugSettings {

    public static class Builder {
        public Builder(Context context) {
        }

        public ConsentDebugSettings build() {
            return new ConsentDebugSettings();
        }
    }
}
