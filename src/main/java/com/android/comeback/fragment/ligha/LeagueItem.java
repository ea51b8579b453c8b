package com.android.comeback.fragment.ligha;

/** One league row of a country group: Persian name, id and logo address. */
public class LeagueItem {
    private final String name, id, logoUrl;

    /**
     * The values are stored as given, with no null check. The id stays a string and is passed on
     * as a string extra.
     */
    public LeagueItem(String name, String id, String logoUrl) {
        this.name = name;
        this.id = id;
        this.logoUrl = logoUrl;
    }

    public String getName() {
        return name;
    }

    public String getId() {
        return id;
    }

    public String getLogoUrl() {
        return logoUrl;
    }
}
