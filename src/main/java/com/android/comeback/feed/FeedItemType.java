/*
 * Tags a feed entry as either a regular item or an ad.
 */
package com.android.comeback.feed;

public enum FeedItemType {
    ITEM,
    AD
}
