/*
 * Gets the outcome of one placement check: either a ready ad or an error text.
 */
package ir.tapsell.plus.unity;

public interface ReadyCallback {
    void onReady(ReadyAd ad);
    void onError(String error);
}
