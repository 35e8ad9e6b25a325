package com.facebook;

import android.content.Context;

/** Stand-in for the Facebook SDK's entry point; it calls no server. */
public final class j {
    public static String applicationName;
    public static String applicationId;
    public static Context context;

    public static void b(String name) {
        applicationName = name;
    }

    public static void a(String appId) {
        applicationId = appId;
    }

    public static void a(Context initContext) {
        context = initContext.getApplicationContext();
    }
}
