/*
 * Holds one league as shown by LeagueAdapter: display name, logo URL, league id and the matches
 * belonging to it, with the match list stored as given.
 */
package com.android.comeback.fragment.matches;

import java.util.List;

public class LeagueGroup {
    private String name;
    private List<Match> matches;
    String logoUrl;
    String id;

    public LeagueGroup(String name,String logoUrl, String id, List<Match> matches) {
        this.name = name;
        this.logoUrl = logoUrl;
        this.id = id;
        this.matches = matches;
    }

    public String getName() {
        return name;
    }

    public String getId() {
        return id;
    }

    public List<Match> getMatches() {
        return matches;
    }
}
