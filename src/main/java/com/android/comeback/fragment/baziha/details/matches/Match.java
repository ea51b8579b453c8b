/*
 * Holds one fixture row's data as strings: team names, ids and logo file names, the league code,
 * the match id and a status that MatchAdapter shows cut to five characters and forwards whole.
 * Plain getters and setters with no checks.
 */
package com.android.comeback.fragment.baziha.details.matches;

//Define class objects
public class Match {

  /**
   * All package-private Strings that start null until the setters below fill them.
   */
  String homeName, awayName, matchStatus,leagueCode,
      homeLogo,
      awayLogo,
      homeId,
      awayId,
      matchId;

  public String getAwayName(){
    return awayName;
  }
  public String getAwayId(){
    return awayId;
  }

  public String getAwayLogo(){
  return awayLogo;
  }

  public String getLeagueCode(){
    return leagueCode;
  }
  public String getHomeName(){ return homeName;}

  public String getHomeId(){return homeId;}

  public String getHomeLogo(){return homeLogo;}

  public String getMatchId(){ return matchId;}

  public String getMatchStatus(){return matchStatus;}

  public void setAwayName(String awayName){this.awayName=awayName;}

  public void setAwayId(String awayId){this.awayId=awayId;}

  public void setAwayLogo(String awayLogo){this.awayLogo=awayLogo;}

  public void setLeagueCode(String leagueCode){this.leagueCode=leagueCode;}

  /**
   * Accepts a placeholder but keeps nothing; no field or getter goes with it.
   */
  public void setPlaceholder(String placeholder){
  }
  /**
   * The scheduled date is not kept either; nothing reads it.
   */
  public void setScheduled(String scheduled){
  }
  public void setHomeName(String homeName){this.homeName=homeName;}

  public void setHomeId(String homeId){this.homeId=homeId;}

  public void setHomeLogo(String homeLogo){this.homeLogo=homeLogo;}

  public void setMatchId(String matchId){this.matchId=matchId;}

  public void setMatchStatus(String matchStatus){this.matchStatus=matchStatus;}



}
