/*
 * Sets up the Facebook SDK, the appotrack controller and OneSignal push from string resources, and
 * only then runs AppController's own startup.
 */
package com.ralnetro.toplay;

import com.appotrack.sdk.controller.AppController;
import com.facebook.FacebookSdk;
import com.onesignal.OneSignal;

public class App extends AppController {

    @Override
    public void onCreate() {
        FacebookSdk.setApplicationName(getString(R.string.app_name));
        FacebookSdk.setApplicationId(getString(R.string.facebook_app_id));
        FacebookSdk.sdkInitialize(this);

        setMode(4353);
        setAppotrackId(getResources().getString(R.string.app_o_track_id));
        setApiDomain(getString(R.string.app_domain));

        // Foreground notifications are still shown as notifications, and the device is
        // unsubscribed when the user turns notifications off.
        OneSignal.startInit(this)
                .inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification)
                .unsubscribeWhenNotificationsAreDisabled(true)
                .init();

        // Called last, so every setting above is already in place when the parent's onCreate runs.
        super.onCreate();
    }
}
