package ir.tapsell.plus.model;

/**
 * The app's id on each network.
 */
public class AdNetworkListModel {
    public String tapsellId;
    public String appLovinId;
    /**
     * ChartBoost takes both an id and a signature; the other networks take an id alone.
     */
    public String chartBoostId;
    public String chartBoostSig;
    public String unityAdId;
    public String vungleId;
}
