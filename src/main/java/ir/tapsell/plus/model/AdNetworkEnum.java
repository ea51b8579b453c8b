/*
 * Networks a waterfall item can name; ReportModel sends the enum's name().
 */
package ir.tapsell.plus.model;

public enum AdNetworkEnum {
    TAPSELL, APPLOVIN, CHART_BOOST, UNITY_ADS, VUNGLE
}
