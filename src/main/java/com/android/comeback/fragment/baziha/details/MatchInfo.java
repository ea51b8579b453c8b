/*
 * Plain holder for one match's header values: team names, logos, time, score, status and league
 * code. Each value is set and read through its own accessor, and nothing is derived or checked.
 */
package com.android.comeback.fragment.baziha.details;

public class MatchInfo {
    String homeName;
    String awayName;
   String homeLogo;
    String awayLogo;
    String time;
    String score;
    String status;
    String leagueCode;



    public String getAwayName() {
        return awayName;
    }

    public String getAwayLogo() {
        return awayLogo;
    }

    public String getHomeName() {
        return homeName;
    }

    public String getStatus() {
        return status;
    }

    public String getLeagueCode() {
        return leagueCode;
    }

    public String getScore() {
        return score;
    }

    public String getTime() {
        return time;
    }

    public String getHomeLogo() {
        return homeLogo;
    }

    public void setAwayName(String awaytext) {
        this.awayName = awaytext;
    }

    public void setAwayLogo(String mAwayLogo) {
        this.awayLogo = mAwayLogo;
    }

    public void setHomeName(String homeText) {
        this.homeName = homeText;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setLeagueCode(String leagueCode) {
        this.leagueCode = leagueCode;
    }

    public void setMinute(String minute) {
    }

    /**
     * setScore and setTime both take a parameter named timeVscore but write separate fields, so a
     * caller must call each one to fill both.
     */
    public void setScore(String timeVscore) {
        this.score = timeVscore;
    }

    public void setTime(String timeVscore) {
        this.time = timeVscore;
    }

    public void setHomeLogo(String homeImg) {
        this.homeLogo = homeImg;
    }
}
