/*
 * Holds one match as eleven final Strings, set once by the constructor and read through getters.
 * There are no setters, so a changed match needs a new object.
 */
package com.android.comeback.fragment.matches;

/**
 * One match row of a day list, as MatchListFragment builds it and MatchAdapter shows it.
 */
public class Match {
    /**
     * Every field is a String, ids included, so any comparison between them is a text comparison.
     */
    private final String homeName, awayName, timeOrScore, homeImage, awayImage, matchId, homeId, awayId,
            leagueCode, status, time;

    /**
     * Eleven String parameters in a row get no type checking against each other. Swapping two,
     * such as homeId and awayId, still compiles and quietly puts the values in the wrong fields.
     */
    public Match(String homeName, String awayName, String timeOrScore, String homeImage, String awayImage,
                 String matchId, String homeId, String awayId, String leagueCode, String status, String time) {
        this.homeName = homeName;
        this.awayName = awayName;
        this.timeOrScore = timeOrScore;
        this.homeImage = homeImage;
        this.awayImage = awayImage;
        this.matchId = matchId;
        this.homeId = homeId;
        this.awayId = awayId;
        this.leagueCode = leagueCode;
        this.status = status;
        this.time = time;
    }

    public String getHomeName() { return homeName; }
    public String getAwayName() { return awayName; }
    public String getTimeOrScore() { return timeOrScore; }
    public String getHomeImage() { return homeImage; }
    public String getAwayImage() { return awayImage; }
    public String getMatchId() { return matchId; }
    public String getHomeId() { return homeId; }
    public String getAwayId() { return awayId; }
    public String getLeagueCode() { return leagueCode; }
    public String getStatus() { return status; }
    public String getTime() { return time; }
}
