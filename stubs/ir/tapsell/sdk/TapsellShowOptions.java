package ir.tapsell.sdk;

/** Stand-in for the Tapsell ad SDK's show options. */
public class TapsellShowOptions {

    /**
     * These setters keep nothing; the SDK's options carry them to the ad.
     */
    public void setImmersiveMode(boolean immersive) {
    }

    public void setBackDisabled(boolean backDisabled) {
    }

    public void setRotationMode(int rotationMode) {
    }

    public void setShowDialog(boolean showDialog) {
    }
}
