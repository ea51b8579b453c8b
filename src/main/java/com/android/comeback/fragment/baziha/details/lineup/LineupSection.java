package com.android.comeback.fragment.baziha.details.lineup;

import java.util.List;

/**
 * A titled group of players that feeds one row of LineupAdapter.
 */
public class LineupSection {
  // Title of section
  private String title;
  // List of players under the section
  private List<Substitute> players;

  public LineupSection(String title, List<Substitute> players) {
    this.title = title;
    this.players = players;
  }

  public String getTitle() {
    return title;
  }

  // Returns players of this section
  public List<Substitute> getPlayers() {
    return players;
  }

}
