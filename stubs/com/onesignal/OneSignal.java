package com.onesignal;

import android.content.Context;

/** Stand-in for the OneSignal push service's entry point; it calls no server. */
public final class OneSignal {
    public enum OSInFocusDisplayOption {
        Notification
    }

    public static OSInFocusDisplayOption inFocusDisplaying;
    public static boolean unsubscribeWhenNotificationsAreDisabled;
    public static Context context;

    public static Builder startInit(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        private final Context context;

        Builder(Context context) {
            this.context = context;
        }

        public Builder inFocusDisplaying(OSInFocusDisplayOption displayOption) {
            inFocusDisplaying = displayOption;
            return this;
        }

        public Builder unsubscribeWhenNotificationsAreDisabled(boolean unsubscribe) {
            unsubscribeWhenNotificationsAreDisabled = unsubscribe;
            return this;
        }

        /**
         * Here init only stores the context. OneSignal's own init starts the SDK and registers the
         * device with its service.
         */
        public void init() {
            OneSignal.context = context;
        }
    }
}
