package ir.tapsell.plus.chartboost;

import ir.tapsell.plus.adapter.base.AdResponse;

/**
 * Counts as loaded once created. location is the one it was cached under.
 */
public class ChartboostRewardedAd extends AdResponse {

  public String location;

  public ChartboostRewardedAd(String location) {
    this.location = location;
    this.ready = true;
  }
}
