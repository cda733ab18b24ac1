package com.anythink.core.api;

import android.content.Context;

/** Stand-in for the ad SDK's set-up calls: there is no ad network to set up, so they do nothing. */
public final class ATSDK {
    private ATSDK() {
    }

    public static void init(Context context, String appId, String appKey) {
    }

    public static void start() {
    }

    /**
     * Always this fixed text, not the SDK's version name.
     */
    public static String getSDKVersionName() {
        return "stand-in";
    }

    public static void setNetworkLogDebug(boolean debug) {
    }

    public static void integrationChecking(Context context) {
    }

    public static void setPersonalizedAdStatus(int status) {
    }

    public static void setLocalStrategyAssetPath(Context context, String path) {
    }
}
