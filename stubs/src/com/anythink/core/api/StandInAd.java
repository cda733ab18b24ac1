package com.anythink.core.api;

import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Stand-in for the ad SDK (an ad service, not served and not rebuilt here): the shared parts of its
 * plain ads. Every load fills after LOAD_MILLIS, as a network would take a moment; callbacks come
 * on the main thread, and a shown ad closes itself after SHOW_MILLIS.
 */
public final class StandInAd {
    public static final long LOAD_MILLIS = 500;
    public static final long SHOW_MILLIS = 3000;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private StandInAd() {
    }

    public static void fill(Runnable r) {
        MAIN.postDelayed(r, LOAD_MILLIS);
    }

    /**
     * Puts the plain placeholder (a solid block with the word 广告) into the container, then takes
     * it away after SHOW_MILLIS and runs closed.
     */
    public static void show(ViewGroup container, Runnable closed) {
        TextView ad = new TextView(container.getContext());
        ad.setText("广告");
        ad.setTextSize(32);
        ad.setTextColor(Color.WHITE);
        ad.setBackgroundColor(0xFF7B1FA2);
        ad.setGravity(Gravity.CENTER);
        container.addView(ad, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        MAIN.postDelayed(() -> {
            container.removeView(ad);
            closed.run();
        }, SHOW_MILLIS);
    }
}
