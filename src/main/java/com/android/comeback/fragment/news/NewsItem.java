/*
 * A mutable bean for one news-list row. The public type field decides whether the row is a news
 * entry or an ad slot. All other values are filled through setters by whoever builds the list.
 */
package com.android.comeback.fragment.news;

import com.android.comeback.feed.FeedItemType;

/**
 * One row of a news list: a news entry (type ITEM) or an ad slot (type AD, every other field unset).
 */
public class NewsItem {
    /**
     * Written directly rather than through a setter; for an ad row it is the only value that
     * matters.
     */
    public FeedItemType type;
    private String title;
    private String file;
    private String ref;
    private String text;
    private String date;
    private String categoryName;
    /**
     * The int fields start at 0 under Java's defaults, so an item built without the count setters
     * reports zero counts.
     */
    private int commentCount;
    private int viewCount;
    /**
     * An int, unlike the String ids of the other list models.
     */
    private int id;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getFile() {
        return file;
    }

    public void setFile(String file) {
        this.file = file;
    }

    public void setRef(String ref) {
        this.ref = ref;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public int getViewCount() {
        return viewCount;
    }

    public void setViewCount(int viewCount) {
        this.viewCount = viewCount;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
