package com.android.comeback.fragment.pishbini;

import java.util.ArrayList;

/**
 * One quiz question of a day: its title, the quiz id, the user's answer id, the correct answer id
 * (empty while undecided) and its answer choices.
 */
public class PredictionResult {

    String title;
    String quizId;
    String userAnswer;
    String correctAnswer;
    /**
     * items is stored by reference, so later changes to the caller's list show here. It stays null
     * until setItems is called.
     */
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

    public void setQuizId(String quizId) {
        this.quizId = quizId;
    }

    public void setUserAnswer(String userAnswer) {
        this.userAnswer = userAnswer;
    }

    public void setCorrectAnswer(String correctAnswer) {
        this.correctAnswer = correctAnswer;
    }

    public void setItems(ArrayList<Answer> items) {
        this.items = items;
    }
}
