package ir.tapsell.sdk;

/** Stand-in for the Tapsell ad SDK's show listener. */
public interface TapsellAdShowListener {

    void onOpened();

    void onClosed();

    void onError(String message);

    void onRewarded(boolean completed);
}
