// Stand-in for the HamrahPay payment SDK (ir.devage.hamrahpay), which no registry serves. It holds
// only what the coin shops call: C sets the product SKU, y the result listener, A an option flag
// (no effect here), D starts the purchase. It answers unpaid: D posts the listener's error path
// a(code, message) to the main thread. Only a test can make it answer paid (answerPaidInTests),
// then D posts c(payCode) instead.
package ir.devage.hamrahpay;

import android.app.Activity;
import android.os.Handler;

public class HamrahPay {

    private static boolean paidInTests;

    private final Activity activity;
    private String sku;
    private i_2 listener;

    public HamrahPay(Activity activity) {
        this.activity = activity;
    }

    /** For tests only: makes the next purchases answer paid (true) or unpaid (false). */
    public static void answerPaidInTests(boolean paid) {
        paidInTests = paid;
    }

    public void C(String sku) {
        this.sku = sku;
    }

    public void y(i_2 listener) {
        this.listener = listener;
    }

    public void A(boolean flag) {
    }

    public void D() {
        final i_2 l = listener;
        final String s = sku;
        final boolean paid = paidInTests;
        new Handler(activity.getMainLooper()).post(() -> {
            if (l == null) return;
            if (paid) {
                l.c("TEST-" + s);
            } else {
                l.a("NOT_PAID", "پرداخت انجام نشد");
            }
        });
    }

    /** The purchase result listener. */
    public interface i_2 {
        void a(String code, String message);

        void b(b status);

        void c(String payCode);
    }
}
