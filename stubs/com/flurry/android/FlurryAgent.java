// Stand-in for the Flurry analytics SDK: no service behind it; start-up and events are accepted
// and dropped.
package com.flurry.android;

import android.content.Context;

public class FlurryAgent {

    public static void logEvent(String eventId) {
    }

    public static class Builder {
        public Builder withLogEnabled(boolean enabled) {
            return this;
        }

        public Builder withCaptureUncaughtExceptions(boolean capture) {
            return this;
        }

        public Builder withLogLevel(int level) {
            return this;
        }

        public void build(Context context, String apiKey) {
        }
    }
}
