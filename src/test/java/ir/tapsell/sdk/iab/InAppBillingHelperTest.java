/*
 * Tests InAppBillingHelper against a fake billing service that Robolectric binds for the store's
 * intent action. The fields configure that fake and record what it was asked for. The fake reads
 * them at each call, so a test may change them even after connecting. JUnit builds a new instance
 * for each test, so every test starts from the defaults.
 */
package ir.tapsell.sdk.iab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Looper;

import com.android.vending.billing.IInAppBillingService;

import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class InAppBillingHelperTest {
    /**
     * Used both for the fake service's intent filter and for the helper, so the helper's bind
     * resolves to that service.
     */
    private static final String ACTION = "ir.cafebazaar.pardakht.InAppBillingService.BIND";

    /**
     * A value of 0 lets the refresh go on; the failure test sets 6.
     */
    private int purchasesCode = 0;
    /**
     * One inner array per page of owned purchases; the default single empty page means nothing is
     * owned.
     */
    private String[][] pages = {{}};
    /**
     * When set, every SKU detail entry is this text instead of the generated JSON.
     */
    private String skuJson;
    private final List<String> tokens = new ArrayList<>();
    private final List<String> skusAsked = new ArrayList<>();

    private static String purchase(String sku) {
        return "{\"productId\":\"" + sku + "\",\"purchaseTime\":5,\"purchaseState\":0,\"purchaseToken\":\"t-" + sku + "\"}";
    }

    /** Binds a helper to a store whose owned items come in the pages given, one per continuation token. */
    private InAppBillingHelper connectedHelper() {
        Application app = RuntimeEnvironment.getApplication();
        ComponentName store = new ComponentName("com.farsitel.bazaar", "com.farsitel.bazaar.Billing");
        shadowOf(app.getPackageManager()).addServiceIfNotPresent(store);
        shadowOf(app.getPackageManager()).addIntentFilterForService(store, new IntentFilter(ACTION));
        // The helper gets this object itself as its service, because Stub.asInterface returns a
        // binder that already implements the interface as it is.
        shadowOf(app).setComponentNameAndServiceForBindService(store, new IInAppBillingService.Stub() {
            @Override
            public int isBillingSupported(int apiVersion, String packageName, String type) {
                return 0;
            }

            @Override
            public Bundle getPurchases(int apiVersion, String packageName, String type, String token) {
                tokens.add(token);
                // A null token asks for page 0; otherwise the token is the page index set below.
                // With two pages, null gives page 0 and token "1", then "1" gives page 1 and no
                // token, since 2 < 2 fails, which ends the paging.
                int page = token == null ? 0 : Integer.parseInt(token);
                ArrayList<String> data = new ArrayList<>(Arrays.asList(pages[page]));
                Bundle b = new Bundle();
                b.putInt("RESPONSE_CODE", purchasesCode);
                b.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", data);
                // The same list serves as the item, data and signature list, so all three have one
                // entry per purchase.
                b.putStringArrayList("INAPP_PURCHASE_DATA_LIST", data);
                b.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", data);
                if (page + 1 < pages.length) b.putString("INAPP_CONTINUATION_TOKEN", String.valueOf(page + 1));
                return b;
            }

            @Override
            public Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skus) {
                ArrayList<String> details = new ArrayList<>();
                for (String sku : skus.getStringArrayList("ITEM_ID_LIST")) {
                    skusAsked.add(sku);
                    details.add(skuJson != null ? skuJson : "{\"productId\":\"" + sku + "\",\"price\":\"1000\"}");
                }
                Bundle b = new Bundle();
                b.putStringArrayList("DETAILS_LIST", details);
                return b;
            }
        });
        InAppBillingHelper helper = new InAppBillingHelper("BAZAAR", ACTION, "com.farsitel.bazaar", app);
        helper.startSetup();
        // Runs the queued binding callbacks so the helper is connected before it is returned.
        shadowOf(Looper.getMainLooper()).idle();
        return helper;
    }

    @Test
    public void refreshReadsEveryPageOfPurchasesAndPricesThemAll() throws Exception {
        pages = new String[][] {{purchase("coins")}, {purchase("gems")}};
        connectedHelper().refreshInventory("inapp");
        assertEquals(Arrays.asList(null, "1"), tokens);
        assertTrue(skusAsked.containsAll(Arrays.asList("coins", "gems")));
    }

    @Test
    public void failedResponseCodeStopsTheRefresh() {
        purchasesCode = 6;
        IabException e = assertThrows(IabException.class, () -> connectedHelper().refreshInventory("inapp"));
        assertEquals("Error refreshing inventory (querying owned items). (response: 6:Error)", e.result.message);
        // No SKU was priced, so the helper stopped at the failed owned-items query.
        assertTrue(skusAsked.isEmpty());
    }

    @Test
    public void storeJsonIsParsedAndBrokenJsonFailsTheRefresh() throws Exception {
        PurchaseData p = new PurchaseData("inapp", purchase("coins"), "sig");
        assertEquals("coins", p.getSku());
        assertEquals("t-coins", p.getToken());
        assertEquals(5, p.purchaseTime);
        SkuDetails d = new SkuDetails("inapp", "{\"productId\":\"coins\",\"price\":\"1000\",\"title\":\"Coins\"}");
        assertEquals("inapp", d.type);
        assertEquals("1000", d.price);
        assertThrows(JSONException.class, () -> new SkuDetails("inapp", "{\"productId\":"));

        pages = new String[][] {{"{\"productId\":"}};
        InAppBillingHelper helper = connectedHelper();
        assertTrue(assertThrows(IabException.class, () -> helper.refreshInventory("inapp")).result.message.contains("-1002"));
        // The same helper is reused here. The purchases parse again, but each SKU detail is not
        // JSON, which fails with the same -1002 as broken purchase JSON.
        pages = new String[][] {{purchase("coins")}};
        skuJson = "not json";
        assertTrue(assertThrows(IabException.class, () -> helper.refreshInventory("inapp")).result.message.contains("-1002"));
    }
}
