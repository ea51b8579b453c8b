package ir.tapsell.plus.applovin;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;

/**
 * Click listener that does nothing. Share INSTANCE rather than creating new ones.
 */
public final class AppLovinClickNoOp1 implements AppLovinAdClickListener {

  public static final AppLovinClickNoOp1 INSTANCE = new AppLovinClickNoOp1();

  private AppLovinClickNoOp1() {
  }

  @Override
  public void adClicked(AppLovinAd appLovinAd) {
  }
}
