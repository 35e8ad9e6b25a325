package com.onesignal;

import android.content.Context;

/** Stand-in for the OneSignal push service's entry point; it calls no server. */
public final class ak {
    public enum l {
        Notification
    }

    public static l inFocusDisplaying;
    public static boolean unsubscribeWhenNotificationsAreDisabled;
    public static Context context;

    public static Builder b(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        private final Context context;

        Builder(Context context) {
            this.context = context;
        }

        public Builder a(l displayOption) {
            inFocusDisplaying = displayOption;
            return this;
        }

        public Builder a(boolean unsubscribe) {
            unsubscribeWhenNotificationsAreDisabled = unsubscribe;
            return this;
        }

        public void a() {
            ak.context = context;
        }
    }
}
