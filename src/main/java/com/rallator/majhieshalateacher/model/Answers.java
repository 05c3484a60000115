package com.rallator.majhieshalateacher.model;

import com.google.gson.annotations.SerializedName;

/**
 * One answered question in a TestBody: the question id and the chosen option number as text.
 */
public class Answers {
    @SerializedName("questionid")
    String questionId;

    @SerializedName("answer")
    String answer;

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }
}
