/*
 * Holds one standings row as strings. Rank, won, lost, goal difference and points each have a
 * getter and a setter. setDrawn, setTeamId, setMatchCount and setName accept a value but store
 * nothing.
 */
package com.android.comeback.fragment.ligha;

public class StandingRecord {
    /**
     * Every value is kept as the string it was given; no numeric parsing or range check happens
     * here.
     */
    String rank, won, lost, goalDiff, points;

    public String getWon() {
        return won;
    }

    public void setDrawn(String drawn) {
    }

    public void setTeamId(String teamId) {
    }

    public String getGoalDiff() {
        return goalDiff;
    }

    public void setGoalDiff(String goalDiff) {
        this.goalDiff = goalDiff;
    }

    public void setMatchCount(int matchCount) {
    }

    public String getLost() {
        return lost;
    }

    public void setLost(String lost) {
        this.lost = lost;
    }

    public void setName(String name) {
    }

    public String getPoints() {
        return points;
    }

    public void setPoints(String points) {
        this.points = points;
    }

    public String getRank() {
        return rank;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public void setWon(String won) {
        this.won = won;
    }

}
