/*
 * Standard banner sizes a caller picks from when calling showBannerAd.
 */
package ir.tapsell.plus;

public enum TapsellPlusBannerType {
    BANNER_320x50, BANNER_250x250, BANNER_300x250, BANNER_728x90, BANNER_320x100
}
