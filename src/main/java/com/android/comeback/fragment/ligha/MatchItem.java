/*
 * Plain holder for one fixture row. FixturesFragment fills in the two team names, logo paths of
 * the form "/logos/<id>.png" and the raw time string, and its adapter reads them back when
 * binding. The class does no validation.
 */
package com.android.comeback.fragment.ligha;

public class MatchItem {
     /**
      * Package-private fields without defaults, so any of them stays null until its setter is
      * called.
      */
     String awayName, awayLogo, homeName, homeLogo,time;

    public String getAwayName() {
        return awayName;
    }

    public String getAwayLogo() {
        return awayLogo;
    }

    public String getHomeName() {
        return homeName;
    }

    public String getHomeLogo() {
        return homeLogo;
    }

    public String getTime() {
        return time;
    }

    public void setAwayName(String awayName) {
        this.awayName = awayName;
    }

    public void setAwayLogo(String awayLogo) {
        this.awayLogo = awayLogo;
    }

    public void setHomeName(String homeName) {
        this.homeName = homeName;
    }

    public void setHomeLogo(String homeLogo) {
        this.homeLogo = homeLogo;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
