/*
 * Ad formats; BaseNetwork dispatches the first three, standard banners go separately.
 */
package ir.tapsell.plus.model;

public enum AdTypeEnum {
    REWARDED_VIDEO, INTERSTITIAL, NATIVE_BANNER, STANDARD_BANNER
}
