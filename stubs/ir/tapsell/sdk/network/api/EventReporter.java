// Stand-in for the ad SDK's inventory report to the ad company's server (no address in the
// tree): the report is logged and dropped, and no callback is called.
package ir.tapsell.sdk.network.api;

import android.util.Log;

import ir.tapsell.sdk.models.requests.InventoryRequest;
import ir.tapsell.sdk.models.responses.ErrorResponse;
import ir.tapsell.sdk.network.ResponseCallback;

public class EventReporter {

    public static void reportInventory(InventoryRequest request, ResponseCallback<Void, ErrorResponse> callback) {
        Log.d("EventReporter", "inventory report dropped");
    }
}
