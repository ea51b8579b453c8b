// Stand-in for Play Services' advertising id client (play-services-ads-identifier is not served);
// the Chartboost adapter only probes that it exists.
package com.google.android.gms.ads.identifier;

/**
 * No members; the Play Services class offers getAdvertisingIdInfo.
 */
public class AdvertisingIdClient {
}
