package com.appotrack.sdk.pojo;

/** Stand-in for the ad tracker SDK's settings. */
public class SettingsPOJO {
    private final String advId;

    public SettingsPOJO(String advId) {
        this.advId = advId;
    }

    public String getAdvId() {
        return advId;
    }
}
