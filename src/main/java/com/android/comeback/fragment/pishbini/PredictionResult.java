package com.android.comeback.fragment.pishbini;

import java.util.ArrayList;

/**
 * One quiz question of a day: its title, the quiz id (summary), the user's answer id (status),
 * the correct answer id (team, empty while undecided) and its answer choices.
 */
public class PredictionResult {

    String title;
    String summary;
    String status;
    String team;
    ArrayList<Answer> items;

    public String getTitle() {
        return title;
    }

    public ArrayList<Answer> getItems() {
        return items;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTeam(String team) {
        this.team = team;
    }

    public void setItems(ArrayList<Answer> items) {
        this.items = items;
    }
}
