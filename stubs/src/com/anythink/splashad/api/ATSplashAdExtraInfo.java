package com.anythink.splashad.api;

/** Stand-in for the ad SDK's dismiss details: the stand-in's splash always closes by itself. */
public class ATSplashAdExtraInfo {
    public int getDismissType() {
        return 0;
    }
}
