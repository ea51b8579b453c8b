package ir.tapsell.plus.applovin;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;

/**
 * Click listener that does nothing. Share INSTANCE rather than creating new ones.
 */
public final class AppLovinClickNoOp2 implements AppLovinAdClickListener {

  public static final AppLovinClickNoOp2 INSTANCE = new AppLovinClickNoOp2();

  private AppLovinClickNoOp2() {
  }

  @Override
  public void adClicked(AppLovinAd appLovinAd) {
  }
}
