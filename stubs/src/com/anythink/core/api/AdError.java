package com.anythink.core.api;

/** Stand-in for the ad SDK's load error; the stand-in never fails a load, so nothing creates one. */
public class AdError {
    private final String info;

    public AdError(String info) {
        this.info = info;
    }

    public String getFullErrorInfo() {
        return info;
    }
}
