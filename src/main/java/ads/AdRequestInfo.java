/*
 * Immutable placement and ad unit id for a load request; the example adapter keys loaded ads by
 * placement, not by unit id.
 */
package ads;

public class AdRequestInfo {
    private final String placement;
    private final String adUnitId;

    public AdRequestInfo(String placement, String adUnitId) {
        this.placement = placement;
        this.adUnitId = adUnitId;
    }

    public String getPlacement() {
        return placement;
    }

    public String getAdUnitId() {
        return adUnitId;
    }
}
