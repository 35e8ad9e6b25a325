package com.appotrack.sdk.controller;

import android.content.Context;
import android.content.SharedPreferences;

import com.appotrack.sdk.pojo.SettingsPOJO;

import java.util.UUID;

/** Stand-in for the ad tracker SDK's settings; the advertising id is made once an install. */
public class SettingsController {
    private static SettingsController instance;
    private final SettingsPOJO settingStore;

    private SettingsController(SharedPreferences preferences) {
        if (!preferences.contains("adv_id")) {
            preferences.edit().putString("adv_id", UUID.randomUUID().toString()).apply();
        }
        settingStore = new SettingsPOJO(preferences.getString("adv_id", null));
    }

    public static synchronized SettingsController getInstanceSync() {
        if (instance == null) {
            instance = new SettingsController(AppController.getApp().getSharedPreferences("appotrack", Context.MODE_PRIVATE));
        }
        return instance;
    }

    public SettingsPOJO getSettingStore() {
        return settingStore;
    }
}
