// Stand-in for a HamrahPay SDK result object handed to HamrahPay.i_2.b; the app reads nothing from it.
package ir.devage.hamrahpay;

public class b {
}
