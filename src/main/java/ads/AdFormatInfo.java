/*
 * Immutable pair whose constructor takes the format first and the unit id second; the example
 * collector renders ("banner", "unit-1") as unit-1/banner.
 */
package ads;

/**
 * The ad format (its name) and the ad unit id that signals are collected for.
 */
public class AdFormatInfo {
    private final String adFormat;
    private final String adUnitId;

    public AdFormatInfo(String adFormat, String adUnitId) {
        this.adFormat = adFormat;
        this.adUnitId = adUnitId;
    }

    public String getAdFormat() {
        return adFormat;
    }

    public String getAdUnitId() {
        return adUnitId;
    }
}
