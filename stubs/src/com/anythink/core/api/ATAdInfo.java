package com.anythink.core.api;

/** Stand-in for the ad SDK's description of a shown ad: the placement and plain zero revenue. */
public class ATAdInfo {
    private final String placementId;

    public ATAdInfo(String placementId) {
        this.placementId = placementId;
    }

    public Double getPublisherRevenue() {
        return 0.0;
    }

    public double getEcpm() {
        return 0.0;
    }

    /**
     * Always this fixed text, whereas the SDK's ATAdInfo names the network that filled the ad.
     */
    public String getNetworkName() {
        return "stand-in";
    }

    public int isHeaderBiddingAdsource() {
        return 0;
    }

    @Override
    public String toString() {
        return "ATAdInfo{placementId=" + placementId + ", network=stand-in}";
    }
}
