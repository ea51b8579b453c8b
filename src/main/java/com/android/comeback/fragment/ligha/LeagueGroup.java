/*
 * Holds one league group: its display name, its image URL and the leagues listed under it.
 * LeagueGroupAdapter reads these to build each header row and its inner list.
 */
package com.android.comeback.fragment.ligha;

import java.util.List;

public class LeagueGroup {
    private String name ;


    private List<LeagueItem> leagues;
    String imageUrl;

    public LeagueGroup(String name,String imageUrl,String userId, List<LeagueItem> leagues) {
        this.name = name;
        this.imageUrl = imageUrl;
        this.leagues = leagues;
    }

    public String getName() {
        return name;
    }
    public List<LeagueItem> getLeagues() {
        return leagues;
    }
}
