// Stand-in for the ad SDK's context, which holds the client info the SDK sends to the ad
// company's server: its client info is an empty object.
package ir.tapsell.sdk.core;

public class SdkContext {

    private static final SdkContext instance = new SdkContext();

    public static SdkContext getInstance() {
        return instance;
    }

    public ClientInfo getClientInfo() {
        return new ClientInfo();
    }

    public static class ClientInfo {
    }
}
