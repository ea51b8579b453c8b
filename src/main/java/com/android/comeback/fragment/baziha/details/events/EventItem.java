/*
 * Plain holder of one match event's minute, side, type and player name, all strings; EventsAdapter
 * picks a row layout from the type and side.
 */
package com.android.comeback.fragment.baziha.details.events;

public class EventItem {

  String minute, side;

  String eventType;

  String playerName;

  public String getMinute() {
    return minute;
  }

  public String getSide() {
    return side;
  }

  public String getEventType() {
    return eventType;
  }

  public String getPlayerName() {
    return playerName;
  }

  /**
   * Takes a match id but stores nothing, and no getter returns one.
   */
  public void setMatchId(String matchId){
  }

  public void setMinute(String minute) {
    this.minute = minute;
  }

  public void setSide(String side) {
    this.side = side;
  }

  public void setEventType(String eventType) {
    this.eventType = eventType;
  }

  public void setPlayerName(String playerName) {
    this.playerName = playerName;
  }
}
