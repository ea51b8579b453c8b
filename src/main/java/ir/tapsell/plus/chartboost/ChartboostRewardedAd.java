package ir.tapsell.plus.chartboost;

import ir.tapsell.plus.adapter.base.AdResponse;

/**
 * Counts as loaded once created. adId is the location it was cached under.
 */
public class ChartboostRewardedAd extends AdResponse {

  public String adId;

  public ChartboostRewardedAd(String adId) {
    this.adId = adId;
    this.ready = true;
  }
}
