// Stand-in for the ad company's config fetch from its own server (no address in the tree): it
// fetches nothing, so ConfigLoader keeps the SDK state it has.
package ir.tapsell.sdk.task;

import android.content.Context;

import ir.tapsell.sdk.models.config.response.ConfigResponse;

public class ConfigFetcher {

    public static ConfigResponse fetch(Context context) {
        return null;
    }
}
