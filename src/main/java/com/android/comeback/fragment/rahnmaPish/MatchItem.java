/*
 * A mutable holder for one analysis row. Its package-private String fields are filled by setters
 * and read by RPAdapter through getters. The public type field is what RPAdapter.getItemViewType
 * checks to choose between a match row and an ad row.
 */
package com.android.comeback.fragment.rahnmaPish;

import com.android.comeback.feed.FeedItemType;

/**
 * One analysis row: the two teams with their logos, the home/draw/away percentages, a title,
 * time, date and details; ad rows carry only their type.
 */
public class MatchItem {

    /**
     * Any value other than FeedItemType.ITEM, null included, makes RPAdapter draw this row as an
     * ad.
     */
    public FeedItemType type;
    /**
     * The image fields hold file names, not full URLs. RPAdapter puts the server's base address
     * and /logos/ in front of them.
     */
    String homeName, awayName, homeImage, awayImage;
    /**
     * RPAdapter appends a % sign when it shows each of these, so "45" is shown as 45%. A value
     * left null is shown as null%.
     */
    String homePresent, drawPresent, awayPresent;
    /**
     * Shown as given; RPAdapter does not format these values.
     */
    String title, time, date, details;

    public String getHomeName() {
        return homeName;
    }

    public String getAwayName() {
        return awayName;
    }

    public String getHomeImage() {
        return homeImage;
    }

    public String getAwayImage() {
        return awayImage;
    }

    public String getHomePresent() {
        return homePresent;
    }

    public String getDrawPresent() {
        return drawPresent;
    }

    public String getAwayPresent() {
        return awayPresent;
    }

    public String getTitle() {
        return title;
    }

    public String getTime() {
        return time;
    }

    public String getDate() {
        return date;
    }

    public String getDetails() {
        return details;
    }

    public void setHomeName(String homeName) {
        this.homeName = homeName;
    }

    public void setAwayName(String awayName) {
        this.awayName = awayName;
    }

    public void setHomeImage(String homeImage) {
        this.homeImage = homeImage;
    }

    public void setAwayImage(String awayImage) {
        this.awayImage = awayImage;
    }

    public void setHomePresent(String homePresent) {
        this.homePresent = homePresent;
    }

    public void setDrawPresent(String drawPresent) {
        this.drawPresent = drawPresent;
    }

    public void setAwayPresent(String awayPresent) {
        this.awayPresent = awayPresent;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDetails(String details) {
        this.details = details;
    }
}
