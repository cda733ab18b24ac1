package com.anythink.interstitial.api;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.StandInAd;

/**
 * Stand-in for the ad SDK's interstitial: a load fills, a show covers the activity with the plain
 * placeholder, and the ad closes itself a few seconds later.
 */
public class ATInterstitial {
    private final String placementId;
    private ATInterstitialListener listener;
    private boolean ready;

    public ATInterstitial(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(ATInterstitialListener listener) {
        this.listener = listener;
    }

    /**
     * Always fills after StandInAd.LOAD_MILLIS and never calls onInterstitialAdLoadFail, which the
     * SDK calls when a load fails.
     */
    public void load() {
        StandInAd.fill(() -> {
            ready = true;
            if (listener != null) {
                listener.onInterstitialAdLoaded();
            }
        });
    }

    public boolean isAdReady() {
        return ready;
    }

    public void show(Activity activity) {
        ready = false;
        ATAdInfo info = new ATAdInfo(placementId);
        if (listener != null) {
            listener.onInterstitialAdShow(info);
        }
        StandInAd.show((ViewGroup) activity.getWindow().getDecorView(), () -> {
            if (listener != null) {
                listener.onInterstitialAdClose(info);
            }
        });
    }
}
