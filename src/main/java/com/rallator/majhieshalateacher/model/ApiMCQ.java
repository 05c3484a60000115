/*
 * Gson fills each field from the JSON key in its annotation; the class only exposes the values
 * through getters and never changes them.
 */
package com.rallator.majhieshalateacher.model;

import com.google.gson.annotations.SerializedName;

/**
 * One multiple choice question of ApiExam. correctanswer is the option number "1" to "4".
 */
public class ApiMCQ {
    @SerializedName("questionid")
    String questionid;

    @SerializedName("question")
    String question;

    @SerializedName("option1")
    String option1;

    @SerializedName("option2")
    String option2;

    @SerializedName("option3")
    String option3;

    @SerializedName("option4")
    String option4;

    /**
     * Held as text, like the options; any field whose key is absent from the reply stays null.
     */
    @SerializedName("correctanswer")
    String correctanswer;

    public String getQuestionid() {
        return questionid;
    }

    public String getQuestion() {
        return question;
    }

    public String getOption1() {
        return option1;
    }

    public String getOption2() {
        return option2;
    }

    public String getOption3() {
        return option3;
    }

    public String getOption4() {
        return option4;
    }

    public String getCorrectanswer() {
        return correctanswer;
    }
}
