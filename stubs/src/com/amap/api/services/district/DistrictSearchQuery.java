/*
 * Stand-in for AMap search SDK's DistrictSearchQuery: the name or adcode looked up, and whether
 * the boundary is wanted (the keywords level is taken and not used).
 */
package com.amap.api.services.district;

public class DistrictSearchQuery {
    String keywords;
    boolean showBoundary;

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public void setShowBoundary(boolean showBoundary) {
        this.showBoundary = showBoundary;
    }

    /**
     * Ignored here, unlike the SDK, which sends the level with the search.
     */
    public void setKeywordsLevel(String keywordsLevel) {
    }
}
