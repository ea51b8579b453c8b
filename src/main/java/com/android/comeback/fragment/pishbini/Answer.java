package com.android.comeback.fragment.pishbini;

/**
 * One answer choice of a question. userAnswer and correctAnswer hold answer ids that are compared
 * with answerId; an empty correctAnswer means the quiz is not decided yet.
 */
public class Answer {

    String text;
    String answerId;
    String questionId;
    /**
     * Boxed Boolean, so it can be null and is sent as is in the "save" field.
     */
    Boolean saved;
    String userAnswer;
    String correctAnswer;

    public Answer() {

    }

    public String getText() {
        return text;
    }

    public String getAnswerId() {
        return answerId;
    }

    public String getQuestionId() {
        return questionId;
    }

    public Boolean getSaved() {
        return saved;
    }

    public String getUserAnswer() {
        return userAnswer;
    }

    public String getCorrectAnswer() {
        return correctAnswer;
    }


    public void setText(String text) {
        this.text = text;
    }

    public void setAnswerId(String answerId) {
        this.answerId = answerId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public void setSaved(Boolean saved) {
        this.saved = saved;
    }


    public void setUserAnswer(String userAnswer) {
        this.userAnswer = userAnswer;
    }

    public void setCorrectAnswer(String correctAnswer) {
        this.correctAnswer = correctAnswer;
    }

}
