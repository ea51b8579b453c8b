/*
 * Talks to one store's in-app billing service and reports what the user owns. startSetup binds to
 * the service by action and package. The connection callback checks in-app billing support at API
 * version 3 and only then sets setupDone. refreshInventory does nothing until that flag is set.
 * After that, it pages through owned purchases into an Inventory and fetches SKU details for their
 * product ids. If both maps are non-empty and the reporting policy allows it, it merges each
 * purchase with its details into a PurchaseList and posts it through EventReporter. Failures
 * become IabException with a numeric code, which getResponseDescription turns into text. The
 * service and setupDone fields are shared between the connection callbacks and whatever thread
 * calls refreshInventory.
 */
package ir.tapsell.sdk.iab;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import com.android.vending.billing.IInAppBillingService;

import java.util.ArrayList;

import org.json.JSONException;

import ir.tapsell.sdk.core.SdkContext;
import ir.tapsell.sdk.logger.Logger;
import ir.tapsell.sdk.network.ResponseCallback;
import ir.tapsell.sdk.network.api.EventReporter;
import ir.tapsell.sdk.models.requests.InventoryRequest;
import ir.tapsell.sdk.models.responses.ErrorResponse;
import ir.tapsell.sdk.utils.AppUtils;

import retrofit2.Call;

/**
 * Each instance of this class should correspond to a specific in-app billing store.
 */
public class InAppBillingHelper {

    /**
     * Written into each built Purchase as its store and appended to the log tag.
     */
    public String storeName = "";

    /**
     * Enables debug logging.
     */
    boolean loggingEnabled = false;

    // Is setup done?
    private boolean setupDone = false;

    // Are subscriptions supported
    private boolean subscriptionsSupported;

    // The action for in-app billing service should be bound.
    private String bindAction;
    // The package from which the in-app billing service should be bound.
    private String servicePackage;
    // The Context object passed to the constructor
    private Context context;

    // The connection to the in-app billing service
    ServiceConnection serviceConnection;
    // API service of in-app billing
    IInAppBillingService service;

    /**
     * Creates a new InAppBillingHelper with given context and given store
     *
     * @param storeName     name of the store
     * @param bindAction    action which in-app billing service should be bond
     * @param servicePackage package of in-app billing service
     * @param context
     */
    public InAppBillingHelper(String storeName, String bindAction, String servicePackage, Context context) {
        // Only stores the arguments; nothing is bound until startSetup is called.
        this.storeName = storeName;
        this.bindAction = bindAction;
        this.servicePackage = servicePackage;
        this.context = context;
    }

    /**
     * <p>
     * Queries the inventory. This will query all owned items and their details, and sends
     * the inventory when allowed. Does nothing until setup is done.
     * <p>
     *
     * @throws IabException if a problem occurs while refreshing the inventory.
     */
    public void refreshInventory(String itemType) throws IabException {
        // Only built when the inventory is actually sent.
        PurchaseList purchaseList;
        Inventory inventory = new Inventory();
        int r;
        // Returns quietly both before setup finishes and after a disconnect resets setupDone, so
        // the caller cannot tell that nothing was queried.
        if (!setupDone) {
            return;
        }

        try {
            // Order matters: querySkuDetails takes its product ids from the purchases this call
            // adds, so running it first would find no SKUs.
            r = queryPurchases(inventory, itemType);
            if (r != 0) {
                throw new IabException(r, "Error refreshing inventory (querying owned items).");
            }
            // Details are always requested with type "inapp", so only purchases stored with that
            // item type get SKU entries.
            r = querySkuDetails(inventory, "inapp");
            if (r != 0) {
                throw new IabException(r, "Error refreshing inventory (querying prices of items).");
            }

            // Both conditions are checked after the queries, so the remote calls happen even when
            // reporting is disabled.
            if(hasInventory(inventory) && shouldSendInventory()) {
                log("Sending inventory");
                purchaseList = buildPurchaseList(inventory);
                sendInventory(purchaseList);
            }
            else {
                log("Not sending inventory.");
            }


        } catch (RemoteException e) {
            // Code -1001 renders as "Remote exception during initialization" and -1002 as "Bad
            // response received" in getResponseDescription.
            throw new IabException(-1001,
                    "Remote exception while refreshing inventory.", e);
        } catch (JSONException e) {
            throw new IabException(-1002,
                    "Error parsing JSON response while refreshing inventory.", e);
        }
    }

    /**
     * <p>
     * Queries for in-app items or subscriptions and puts the result in the
     * inventory.
     * <p>
     *
     * @param itemType item type of the item that should be queried
     * @return result of query
     */
    private int queryPurchases(Inventory inventory, String itemType) throws JSONException, RemoteException {
        // 3 renders as "3:Billing Unavailable" in getResponseDescription.
        if (!setupDone) {
            return 3;
        }
        log("Querying owned items, item type: " + itemType);
        log("Package name: " + this.context.getPackageName());
        // Null requests the first page; later pages pass the token returned by the previous one.
        String continueToken = null;

        do {
            log("Calling getPurchases with continuation token: " + continueToken);
            // The first argument is the billing API version, the same 3 checked during setup.
            Bundle ownedItems = service.getPurchases(3, this.context.getPackageName(),
                    itemType, continueToken);

            int response = getResponseCode(ownedItems);
            log("Owned items response: " + getResponseDescription(response));
            // A failing page returns at once, leaving earlier pages' purchases in the inventory;
            // refreshInventory then throws, so they are not sent.
            if (response != 0) {
                log("getPurchases() failed: " + getResponseDescription(response));
                return response;
            }
            // All three lists are needed because they are read in parallel below; a missing one
            // yields -1002.
            if (!ownedItems.containsKey("INAPP_PURCHASE_ITEM_LIST") || !ownedItems.containsKey("INAPP_PURCHASE_DATA_LIST")
                    || !ownedItems.containsKey("INAPP_DATA_SIGNATURE_LIST")) {
                log("Bundle returned from getPurchases() doesn't contain required fields.");
                return -1002;
            }

            ArrayList<String> ownedSkus = ownedItems.getStringArrayList("INAPP_PURCHASE_ITEM_LIST");
            ArrayList<String> purchaseDataList = ownedItems.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
            ArrayList<String> signatureList = ownedItems.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");

            // The three lists are indexed together, so entry i of each describes the same
            // purchase.
            for (int i = 0; i < purchaseDataList.size(); ++i) {
                String purchaseData = purchaseDataList.get(i);
                String signature = signatureList.get(i);
                String sku = ownedSkus.get(i);
                PurchaseData p = new PurchaseData(itemType, purchaseData, signature);

                TextUtils.isEmpty(p.getToken());
                // Purchases are keyed by SKU, so a later purchase with the same SKU replaces the
                // earlier one.
                inventory.addPurchase(p);
            }
            continueToken = ownedItems.getString("INAPP_CONTINUATION_TOKEN");
            log("Continuation token: " + continueToken);
        } while (!TextUtils.isEmpty(continueToken));
        return 0;
    }

    /**
     * skuDetail must be non-null; buildPurchaseList looks it up with the same SKU key as the
     * purchase. The product id, title, price and type come from the details, and the remaining
     * fields come from the purchase data.
     */
    private Purchase buildPurchase(PurchaseData purchase, SkuDetails skuDetail) {
        return new Purchase.Builder()
                .setPurchaseTime(purchase.purchaseTime)
                .setPackageName(purchase.packageName)
                .setPurchaseState(purchase.purchaseState)
                .setDeveloperPayload(purchase.developerPayload)
                .setStore(storeName)
                .setPurchaseToken(purchase.token)
                .setTitle(skuDetail.title)
                .setPrice(skuDetail.price)
                .setProductId(skuDetail.sku)
                .setType(skuDetail.type)
                .build();
    }

    // Response codes may come as Integer or Long
    int getResponseCode(Bundle bundle) {
        // A null code is treated as success. A Long is narrowed to int, and any other type throws
        // a RuntimeException that refreshInventory does not catch.
        Object responseCode = bundle.get("RESPONSE_CODE");
        if (responseCode == null) {
            log("Bundle with null response code, assuming OK (known issue)");
            return 0;
        } else if (responseCode instanceof Integer) {
            return ((Integer) responseCode).intValue();
        } else if (responseCode instanceof Long) {
            return (int) ((Long) responseCode).longValue();
        } else {
            log("Unexpected type for bundle response code.");
            log(responseCode.getClass().getName());
            throw new RuntimeException("Unexpected type for bundle response code: " + responseCode.getClass().getName());
        }
    }

    /**
     * Builds the tables on each call and picks one by the sign of the code. Examples: 3 gives
     * "3:Billing Unavailable", 12 gives "12:Unknown", -1002 uses index 2 and gives "-1002:Bad
     * response received", and -1020 gives "-1020:Unknown IAB Manager Error".
     */
    public static String getResponseDescription(int response) {
        String[] iab_msgs = ("0:OK/1:User Canceled/2:Unknown/" +
                "3:Billing Unavailable/4:Item unavailable/" +
                "5:Developer Error/6:Error/7:Item Already Owned/" +
                "8:Item not owned").split("/");
        String[] iabhelper_msgs = ("0:OK/" +
                "-1001:Remote exception during initialization/" +
                "-1002:Bad response received/" +
                "-1003:TapsellPurchase signature verification failed/" +
                "-1004:Send intent failed/" +
                "-1005:User cancelled/" +
                "-1006:Unknown purchase response/" +
                "-1007:Missing token/" +
                "-1008:Unknown error/" +
                "-1009:Subscriptions not available/" +
                "-1010:Invalid consumption attempt").split("/");

        // Codes of -1000 and below use the helper table at index -1000 minus the code; codes
        // between -999 and -1 fall to the else branch and come out as unknown.
        if (response <= -1000) {
            int index = -1000 - response;
            if (index >= 0 && index < iabhelper_msgs.length) return iabhelper_msgs[index];
            else return String.valueOf(response) + ":Unknown IAB Manager Error";
        } else {
            if (response >= 0 && response < iab_msgs.length) return iab_msgs[response];
            else return String.valueOf(response) + ":Unknown";
        }
    }

    /**
     * Sends the report and returns; all three callbacks ignore the outcome, and exceptions while
     * building or sending the request are logged rather than thrown.
     */
    private static void sendInventory(PurchaseList purchaseList) {
        try {
            InventoryRequest inventoryRequest = new InventoryRequest();
            inventoryRequest.setClientInfo(SdkContext.getInstance().getClientInfo());
            inventoryRequest.setPurchaseList(purchaseList);
            EventReporter.reportInventory(inventoryRequest, new ResponseCallback<Void, ErrorResponse>() {
                @Override
                public void onSuccess(Call<Void> call, Void data) {

                }

                @Override
                public void onError(Call<Void> call, ErrorResponse errorResponse) {

                }

                @Override
                public void onFailure(Call<Void> call, Throwable throwable) {

                }
            });

        } catch (Exception e) {
            Logger.logError("StoreHandler", e);
        }
    }

    /**
     * With no policy available, reporting defaults to enabled.
     */
    private boolean shouldSendInventory () {
        if(AppUtils.getInventoryPolicy() != null) {
            return AppUtils.getInventoryPolicy().isReportingEnabled();
        }
        else {
            return true;
        }
    }

    /**
     * Requires at least one owned purchase and at least one SKU detail.
     */
    private boolean hasInventory (Inventory inventory) {
        return inventory.skuMap.size() > 0 && inventory.purchaseMap.size() > 0;
    }

    /**
     * Queries the price of the given product type.
     *
     * @param itemType item type that should be queried regarding price
     * @return result of getSkuDetails method
     */
    private int querySkuDetails(Inventory inventory, String itemType) throws RemoteException, JSONException {
        log("Querying SKU details.");

        // Ids come only from purchases whose item type equals itemType.
        ArrayList<String> skuList = new ArrayList<String>();
        skuList.addAll(inventory.getProductIdsOfType(itemType));

        // Returning 0 here means success with no details, so hasInventory later fails and nothing
        // is sent.
        if (skuList.size() == 0) {
            log("queryPrices: nothing to do because there are no SKUs.");
            return 0;
        }

        Bundle querySkus = new Bundle();
        querySkus.putStringArrayList("ITEM_ID_LIST", skuList);

        // Sends every owned product id of this type in one request under ITEM_ID_LIST.
        Bundle skuDetails = service.getSkuDetails(3, this.context.getPackageName(), itemType, querySkus);

        // Without a detail list, the response code tells an error apart from a malformed success,
        // which becomes -1002.
        if (!skuDetails.containsKey("DETAILS_LIST")) {
            int response = getResponseCode(skuDetails);
            if (response != 0) {
                log("getSkuDetails() failed: " + getResponseDescription(response));
                return response;
            } else {
                log("getSkuDetails() returned a bundle with neither an error nor a detail list.");
                return -1002;
            }
        }

        ArrayList<String> responseList = skuDetails.getStringArrayList("DETAILS_LIST");

        for (String thisResponse : responseList) {
            // Each entry is a JSON string; a parse failure throws JSONException, which
            // refreshInventory turns into -1002.
            SkuDetails d = new SkuDetails(itemType, thisResponse);
            log("Got sku details: " + d);
            inventory.addSkuDetails(d);
        }

        return 0;
    }

    /**
     * Walks the purchase keys and pairs each with the SKU detail stored under the same SKU.
     */
    private PurchaseList buildPurchaseList(Inventory inventory) {
        PurchaseList purchaseList = new PurchaseList();
        for (String key : inventory.purchaseMap.keySet()) {
            purchaseList.addPurchase(buildPurchase(inventory.purchaseMap.get(key), inventory.skuMap.get(key)));
        }
        return purchaseList;
    }

    void log(String message) {
        if (this.loggingEnabled) {
            // The tag carries the store name, so each helper's messages can be told apart.
            Log.d("StoreHandler_" + storeName, message);
        }
    }

    /**
     * Starts the setup process. This binds to the store's in-app billing service
     * asynchronously; setup is done once the service is connected and supports in-app billing.
     */
    public void startSetup() {

        // Once setup has succeeded, further calls do not bind again.
        if (setupDone) {
            return;
        }

        log("In start setup");

        serviceConnection = new ServiceConnection() {
            @Override
            public void onServiceDisconnected(ComponentName name) {
                log("Billing service disconnected.");
                // Clears the service and flag so refreshInventory returns early until the service
                // connects again.
                service = null;
                setupDone = false;
            }

            @Override
            public void onServiceConnected(ComponentName name, IBinder serviceP) {
                log("Billing service connected.");
                // Wraps the binder in the billing interface; the calls below go through it.
                service = IInAppBillingService.Stub.asInterface(serviceP);
                String packageName = context.getPackageName();
                try {
                    log("Checking for in-app billing 3 support.");

                    // check for in-app billing v3 support
                    int response = service.isBillingSupported(3, packageName, "inapp");
                    // Without in-app support, setupDone stays false and the helper never queries
                    // anything.
                    if (response != 0) {
                        subscriptionsSupported = false;
                        return;
                    }

                    // check for v3 subscriptions support
                    response = service.isBillingSupported(3, packageName, "subs");
                    if (response == 0) {
                        log("Subscriptions AVAILABLE.");
                        subscriptionsSupported = true;
                    } else {
                        log("Subscriptions NOT AVAILABLE. Response: " + response);
                    }

                    // Reached only after the in-app check passed and neither call threw.
                    setupDone = true;
                } catch (RemoteException e) {
                    log("Problem in setup");
                    e.printStackTrace();
                    return;
                }
            }
        };

        Intent serviceIntent = new Intent(this.bindAction);
        // Setting the package restricts the intent to that store's service.
        serviceIntent.setPackage(this.servicePackage);
        // Binds only if some service resolves the intent; otherwise the connection is never used
        // and setup never completes.
        if (!context.getPackageManager().queryIntentServices(serviceIntent, 0).isEmpty()) {
            // service available to handle that Intent
            log("Bound service.");
            // BIND_AUTO_CREATE starts the service if needed; the result arrives later in
            // onServiceConnected.
            context.bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE);
        } else {
            // no service available to handle that Intent
            log("Billing service unavailable on device.");
        }
    }


}
