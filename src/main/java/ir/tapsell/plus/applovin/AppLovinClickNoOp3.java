package ir.tapsell.plus.applovin;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;

/**
 * Click listener that does nothing. Share INSTANCE rather than creating new ones.
 */
public final class AppLovinClickNoOp3 implements AppLovinAdClickListener {

  public static final AppLovinClickNoOp3 INSTANCE = new AppLovinClickNoOp3();

  private AppLovinClickNoOp3() {
  }

  @Override
  public void adClicked(AppLovinAd appLovinAd) {
  }
}
