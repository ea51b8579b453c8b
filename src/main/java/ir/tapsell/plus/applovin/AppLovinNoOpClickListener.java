/*
 * Stateless click listener whose adClicked does nothing, shared through INSTANCE because its
 * constructor is private.
 */
package ir.tapsell.plus.applovin;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;

public final class AppLovinNoOpClickListener implements AppLovinAdClickListener {

  public static final AppLovinNoOpClickListener INSTANCE = new AppLovinNoOpClickListener();

  private AppLovinNoOpClickListener() {
  }

  @Override
  public void adClicked(AppLovinAd appLovinAd) {
  }
}
